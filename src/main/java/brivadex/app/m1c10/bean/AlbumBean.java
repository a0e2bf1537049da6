/*
 * Paged album response: Data pairs PageBean paging with a list of AlbumItem entries, each with id,
 * name, cover and count.
 */
package brivadex.app.m1c10.bean;

import java.util.List;

/**
 * 相册
 */
public class AlbumBean {

    public String msg;
    public int ret;
    public Data data;

    public class Data {
        public PageBean page;
        public List<AlbumItem> list;
    }

    /**
     * 相册
     */
    public static class AlbumItem {
        public int id;
        public String name;
        public String cover;
        public int count;
    }
}
