/*
 * Flat category list: data is a List of CateItem, each with id, name and the string fields type,
 * type_info and content.
 */
package brivadex.app.m1c10.bean;

import java.util.List;

/**
 * 分类
 */
public class CateBean {

    public int ret;
    public String msg;
    public List<CateItem> data;

    public class CateItem {
        public int id;
        public String name;
        public String type;
        public String type_info;
        public String content;
    }
}
