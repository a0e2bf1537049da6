/*
 * Paged list response: data carries a list of YHItem entries plus a PageBean, next to the msg text
 * and ret status of the reply.
 */
package brivadex.app.m1c10.bean;

import java.util.List;

public class YHBean {
    public class YHData{
        public List<YHItem> list;
        public PageBean page;
    }
    public class YHItem{
        public int id;
        public String title;
        public String subtitle;
        public String msg_name;
        public String store_name;
        public int num;
        public String city_name;
        public List<String> images;
        /**
         * Both prices are float, so the amounts carry binary rounding error and should not be
         * compared for exact equality.
         */
        public float origin_price;
        public float price;
    }
    public YHData data;
    public String msg;
    public int ret;
}
