/*
 * Paged list of deal records: Data holds PageBean and GrouponItem rows. Each row carries youhui_id
 * and youhui_title, code, price, is_verify, and both time and verify_time as strings.
 */
package brivadex.app.m1c10.bean;

import java.util.List;

/**
 * 已购团购列表
 */
public class GrouponsBean {
    public int ret;
    public String msg;
    public Data data;

    public class Data {
        public PageBean page;
        public List<GrouponItem> list;
    }

    public class GrouponItem {
        public int id;
        public int youhui_id;
        public String youhui_title;
        public String image;
        public float price;
        public String code;
        public boolean is_verify;
        public String time;
        public String verify_time;
    }
}
