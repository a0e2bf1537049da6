/*
 * Paged order list. Data and OrderItem are inner Serializable classes, so serializing an OrderItem
 * also writes its enclosing OrderBean. OrderItem is reused by OrderDetailBean and PayCenterBean.
 * It holds both state and order_state, with prices as floats and effective_time as a long.
 */
package brivadex.app.m1c10.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
public class OrderBean implements Serializable {
    public int ret;
    public String msg;
    public Data data;

    public class Data implements Serializable {
        public List<OrderItem> list;
        public PageBean page;
    }

    public class OrderItem implements Serializable {
        public int state;//订单状态：-1;//用户取消订单(初始) 1:待付款 2:已付款 3:验证中 4:已验证 5:验证超时 6:部分验证
        public String state_info;
        public int id;
        public String time;
        public String title;
        public String store_name;
        public String pay_time;
        public float price;
        public float pay_price;
        public int order_state;
        public long effective_time;
        public String order_time;
        public int delete_state;
        public int evaluate_state;
        public String order_sn;
    }
}
