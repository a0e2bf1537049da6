/*
 * Paged store list: Data holds PageBean and StoreItem rows. StoreListAdapter reads StoreItem's
 * distance as kilometres and treats is_bill equal to 1 as pay available. It also reads the
 * youhui_list titles, the first market_list entry's rules and the first card_list sale.
 */
package brivadex.app.m1c10.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 商店列表
 */
public class StoreBean {
    public int ret;
    public String msg;
    public Data data;

    public class Data {
        public PageBean page;
        public List<StoreItem> list;
    }

    public class StoreItem implements Serializable {
        public int id;
        public int store_id;
        public String images;
        public String name;
        public int uv;
        public String class_name;
        public String city_name;
        public List<Map<String, String>> tel;
        public String address;
        public String open_time;
        public int is_bill;
        public float distance;
        public List<YHItem> youhui_list;
        public List<CardBean.CardItem> card_list;
        /**
         * Entries use StoreInfoBean.MakeItem, not StoreBillBean's MakeItem of similar shape.
         */
        public List<StoreInfoBean.MakeItem> market_list;
    }

    public class YHItem implements Serializable {
        public int id;
        public String title;
        public int num;
    }
}
