package brivadex.app.m1c10.bean;

/**
 * 分页信息
 */
public class PageBean {
    /**
     * Paging state, embedded in the Data of each list response.
     */
    public int total;
    public boolean hasmore;
}
