/*
 * data is a plain list of HotItem entries, each with id, name and num.
 */
package brivadex.app.m1c10.bean;

import java.util.List;

/**
 * 热搜
 */
public class HotSearchBean {
    public int ret;
    public String msg;
    public List<HotItem> data;

    public class HotItem {
        public int id;
        public String name;
        public int num;
    }
}
