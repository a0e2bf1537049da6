/*
 * Pay center response: Data joins a Payinfo, an Account and an order_list of OrderBean.OrderItem.
 * This Payinfo has the fields of OrderDetailBean's Payinfo plus state and title. Account wraps one
 * Balance with a name and float money.
 */
package brivadex.app.m1c10.bean;

import java.util.List;

/**
 * 支付中心
 */
public class PayCenterBean {
    public int ret;
    public String msg;
    public Data data;

    public class Data {
        public Payinfo pay_info;
        public Account account_money;
        public List<OrderBean.OrderItem> order_list;//其他订单列表
    }

    public class Payinfo {
        public int status;
        public int state;
        public String title;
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

    public class Account {
        public Balance balance;
    }

    public class Balance {
        public String name;
        public float money;
    }
}
