/*
 * Payment response: Data gives money, order_sn, title, state and pay_sn, plus Info and Config.
 * Every Info field is a String, timestamp included. Config holds notify_url, seller, partner, key
 * and two rsa strings.
 */
package brivadex.app.m1c10.bean;

/**
 * 支付
 */
public class PayBean {
    public String msg;
    public int ret;
    public Data data;

    public class Data {
        public float money;
        public String order_sn;
        public String title;
        public int state;
        public String pay_sn;
        public Info info;
        public Config config;
    }

    public class Info {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String packagevalue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }

    public class Config {
        public String notify_url;
        public String rsa_public;
        public String seller;
        public String partner;
        public String rsa_private;
        public String key;
    }
}
