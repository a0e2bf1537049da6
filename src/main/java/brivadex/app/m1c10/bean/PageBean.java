/*
 * Paging state shared by the list responses: total plus a hasmore flag.
 */
package brivadex.app.m1c10.bean;

import java.io.Serializable;

/**
 * 分页信息
 */
public class PageBean implements Serializable {
    public int total;
    public boolean hasmore;
}
