/*
 * Order detail in three parts: store_info reuses StoreBean.StoreItem and order_info reuses
 * OrderBean.OrderItem. pay_info is the local Payinfo, with amounts as floats, create_time as a
 * long and update_time as a string.
 */
package brivadex.app.m1c10.bean;

import java.io.Serializable;

/**
 * 订单详情
 */
public class OrderDetailBean implements Serializable {
    public int ret;
    public String msg;
    public Data data;

    public class Data implements Serializable {
        public StoreBean.StoreItem store_info;
        public OrderBean.OrderItem order_info;
        public Payinfo pay_info;
    }

    public class Payinfo implements Serializable {
        public int status;
        public String pay_type;
        public int member_id;
        public String pay_sn;
        public float money;
        public long create_time;
        public float pay_money;
        public float balance_money;
        public String trade_no;
        public String update_time;
    }
}
