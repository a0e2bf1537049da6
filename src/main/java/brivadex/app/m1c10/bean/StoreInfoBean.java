/*
 * Store detail response: Data holds a StoreInfo together with card_list and market_list. StoreInfo
 * is reused by CardDetailBean and LocationBean. MakeItem is reused by StoreBean's market_list, and
 * its rule list is what StoreListAdapter joins with commas.
 */
package brivadex.app.m1c10.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 商家详情
 */
public class StoreInfoBean {
    public int ret;
    public String msg;
    public Data data;

    public class Data {
        public StoreInfo store_branch;
        public List<CardBean.CardItem> card_list;
        public List<MakeItem> market_list;
    }

    public class MakeItem implements Serializable {
        public int id;
        public float discount;
        public String market;
        public List<String> rule;
    }

    /**
     * StoreInfo does not implement Serializable, while the MakeItem beside it does.
     */
    public class StoreInfo {
        public int id;
        public int store_id;
        public String name;
        public String images;
        public int album_count;
        public String class_name;
        public String address;
        public String open_time;
        public int collect;
        /**
         * is_collect is a boolean flag, kept separate from the int collect.
         */
        public boolean is_collect;
        public String city_name;
        public float distance;
        public List<Map<String, String>> tel;
        public Map<String, String> service;
        /**
         * StoreDetailActivity treats 0 as "no bill": the pay button is disabled; any other value
         * enables it.
         */
        public int is_bill;
        public int branch_count;//分店数
    }
}
