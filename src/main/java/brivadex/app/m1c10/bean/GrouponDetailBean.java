/*
 * One deal record with code, price, is_verify flag and time, plus a store_info typed from
 * YHDetailBean.
 */
package brivadex.app.m1c10.bean;

/**
 * 已购团购详情
 */
public class GrouponDetailBean {
    public int ret;
    public String msg;
    public Data data;

    public class Data {
        public int id;
        public int youhui_id;
        public String title;
        public float price;
        public String code;
        public boolean is_verify;
        public String time;
        public YHDetailBean.StoreInfo store_info;
    }
}
