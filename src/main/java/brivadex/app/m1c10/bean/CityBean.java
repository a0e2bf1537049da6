/*
 * City tree: each CityItem may nest further CityItem entries in list, alongside its parent_id.
 */
package brivadex.app.m1c10.bean;

import java.util.List;

/**
 * 城市
 */
public class CityBean {
    public String msg;
    public int ret;
    public List<CityItem> data;

    public static class CityItem {
        public int id;
        public String name;
        public int parent_id;
        public int is_hot;
        public String jp;
        public List<CityItem> list;
    }
}
