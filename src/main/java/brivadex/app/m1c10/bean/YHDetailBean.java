/*
 * Detail response for one item: YHDetailData repeats the list fields and adds the store record,
 * the buy-info sections, the priced tables and collect state. The tables nest down to
 * TableDataItem rows, whose amount, price and subtotal are kept as strings rather than numbers.
 */
package brivadex.app.m1c10.bean;

import java.util.List;
import java.util.Map;

public class YHDetailBean {
    public class YHDetailData{
        public int id;
        public String title;
        public String subtitle;
        public String msg_name;
        public String store_name;
        public int store_id;
        public int num;
        public String city_name;
        public List<String> images;
        public float origin_price;
        public float price;
        public int is_model;
        public boolean is_collect;
        public StoreInfo store_info;
        /**
         * Sections are keyed by Integer, so lookups must use integer keys; a HashMap gives no
         * ordering of the sections.
         */
        public Map<Integer,BuyinfoList> buyinfo_list;
        /**
         * Tables are keyed by String; each TableInfo holds its own prices and a list of titled row
         * groups.
         */
        public Map<String,TableInfo> table_list;
        public String prompt_info;
        public int collect;
    }
    public class BuyinfoList{
        public List<String> info;
        public String title;
    }
    public class TableInfo{
        public String name;
        public float price;
        public float origin_price;
        public List<String> info;
        public List<TableData> data;
    }
    public class TableData{
        public List<TableDataItem> list;
        public String title;
    }
    public class TableDataItem{
        public String name;
        public String amount;
        public String price;
        public String subtotal;
    }
    public class StoreInfo{
        public int id;
        public int store_id;
        public String name;
        public int count;
        public String city_name;
        public String class_name;
        public String open_time;
        public String address;
        /**
         * Each phone entry is a map from string keys to string values rather than a single string.
         */
        public List<Map<String,String>> tel;
        /**
         * Unlike the images list on YHDetailData, the store holds images as one String.
         */
        public String images;
        public float distance;
    }
    public YHDetailData data;
    public String msg;
    public int ret;
}
