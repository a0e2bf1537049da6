package brivadex.app.m1c10;

/**
 * Ids of the data binding variables used in the layouts.
 */
public class BR {
  /**
   * Ids must stay distinct; _all is 0 and the other names follow in alphabetical order.
   */
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int cardItem = 2;

  public static final int cateItem = 3;

  public static final int fragment = 4;

  public static final int grouponItem = 5;

  public static final int item = 6;

  public static final int position = 7;

  public static final int yhItem = 8;
}
