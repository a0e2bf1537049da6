/*
 * Paged log list. Each RefundLogItem keeps time twice, as a long and as the format_time string,
 * with type, msg, title and id.
 */
package brivadex.app.m1c10.bean;

import java.util.List;

/**
 * 退款记录
 */
public class RefundLogBean {

    public int ret;
    public String msg;
    public Data data;

    public class Data {
        public PageBean page;
        public List<RefundLogItem> list;
    }

    public class RefundLogItem {
        public long time;
        public String format_time;
        public String type;
        public String msg;
        public String title;
        public int id;
    }
}
