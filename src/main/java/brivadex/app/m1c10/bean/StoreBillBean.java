/*
 * Bill data: branch_info reuses StoreBean.StoreItem, beside lists of MakeItem and card items.
 * money is a Float, so it can be null. MakeItem adds name to StoreInfoBean's shape.
 */
package brivadex.app.m1c10.bean;

import java.util.List;

/**
 * 买单信息
 */
public class StoreBillBean {
    public int ret;
    public String msg;
    public Data data;

    public class Data {
        public StoreBean.StoreItem branch_info;
        public List<MakeItem> market_list;
        public List<CardBean.CardItem> card_list;
        public Float money;
    }

    public class MakeItem {
        public int id;//活动类型id
        public String name;
        public float discount;
        public String market;
        public List<String> rule;
    }
}
