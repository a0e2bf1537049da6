/*
 * Category tree: each StoreCateItem nests children in list, and StoreCateListAdapter shows an
 * arrow only where that list is non-empty.
 */
package brivadex.app.m1c10.bean;

import java.util.List;

/**
 * 门店分类
 */
public class StoreCateBean {
    public int ret;
    public String msg;
    public List<StoreCateItem> data;

    public static class StoreCateItem {
        public int id;
        public int parent_id;
        public String name;
        public String ename;
        public int is_hot;
        public List<StoreCateItem> list;
        public int count;
    }
}
