/*
 * Paged card list: Data holds PageBean paging and CardItem rows. CardItem is Serializable and is
 * reused by StoreBean, StoreBillBean and StoreInfoBean. StoreListAdapter shows the first card's
 * sale followed by 折.
 */
package brivadex.app.m1c10.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡列表
 */
public class CardBean {
    public int ret;
    public String msg;
    public Data data;

    public class Data {
        public PageBean page;
        public List<CardItem> list;
    }

    /**
     * 会员卡列表
     */
    public class CardItem implements Serializable {
        public int id;
        public int card_id;
        public String name;
        public String type;
        public boolean is_use;//是否可以购买
        public float sale;
        public String images;
        public float discount;//优惠价格,若有优惠则有值
        public float distance;
        public String color;//颜色
        public String store_name;
        public String store_branch_name;//优惠门店名称
        public boolean is_have;
    }
}
