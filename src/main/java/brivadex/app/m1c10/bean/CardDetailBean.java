/*
 * Card detail in three parts: CardInfo for the card itself, MemberCard for the member's record of
 * it, and a StoreInfoBean.StoreInfo for the store branch. Times are long values and prices are
 * floats. None of the classes contain logic.
 */
package brivadex.app.m1c10.bean;

/**
 * 会员卡详情
 */
public class CardDetailBean {
    public int ret;
    public String msg;
    public Data data;

    public class Data {
        public CardInfo card_info;
        public MemberCard member_card;
        /**
         * Reuses the store detail type, so its fields, including is_bill, match those of
         * StoreInfoBean.
         */
        public StoreInfoBean.StoreInfo store_branch;
    }

    /**
     * 会员卡信息
     */
    public class MemberCard {
        /**
         * MemberCard and CardInfo are non-static inner classes, so creating one in code needs an
         * enclosing CardDetailBean instance.
         */
        public int id;
        public int member_id;
        public int card_id;
        public String type;
        public float price;
        public long create_time;
        public long pay_time;
        public long end_time;
        public long begin_time;
        public int state;
        public int order_id;
        public int store_id;
        public int is_use;
    }

    /**
     * CardInfo carries store_name and tel next to store_id, while MemberCard carries only
     * store_id.
     */
    public class CardInfo {
        public int id;
        public long add_time;
        public int timer_day;
        public float timer_money;
        public String timer_name;
        public long begin_time;
        public long end_time;
        public String type;
        public String name;
        public float sale;
        public int ordinary_integral;
        public int ordinary_money;
        public int ordinary_num;
        public int timer_stock;
        public int state;
        public long update_time;
        public int store_id;
        public String image;
        public String store_name;
        public String color;
        public String details;
        public String tel;
        public int level;
    }
}
