// Stand-in for the app's backend: the data it keeps. Seed data comes from seed.json beside this
// file; everything the app changes is kept in these objects for the server's life.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Data {

    public static class City {
        public int id;
        public String name, ename, letter, jp;
        public int is_hot;
        public double lat, lng;
        public List<District> districts = new ArrayList<>();
    }

    public static class District {
        public int id;
        public String name, jp;
    }

    public static class Cate {
        public int id;
        public String name, ename;
        public int is_hot;
        public List<Cate> list;
    }

    /** A store offer: each tier [threshold, cut] takes cut off a price of at least threshold. */
    public static class Market {
        public int id;
        public String name, market;
        public double[][] tiers;
    }

    public static class Store {
        public int id;
        public String name, image;
        public int cate_id, is_bill;
        public List<Market> markets = new ArrayList<>();
        public List<Branch> branches = new ArrayList<>();
    }

    public static class Branch {
        public int id;
        public String name, address, open_time, wifi, parking, image;
        public int city_id, district_id, uv;
        public List<String> tel = new ArrayList<>();
        public double lat, lng;
        public List<Album> albums = new ArrayList<>();
        transient Store store;
    }

    public static class Album {
        public int id;
        public String name;
        public List<String> images = new ArrayList<>();
    }

    public static class Banner {
        public int id, city_id;
        public String ident, name, type, type_info, content;
    }

    public static class Project {
        public String id, name;
        public double origin_price, price;
    }

    public static class Deal {
        public int id, store_id, num, is_model, valid_days;
        public String title, subtitle, msg_name, prompt_info;
        public List<String> images = new ArrayList<>();
        public double origin_price, price;
        public boolean is_new, is_recommend;
        public Integer buy_min, buy_max, single_buy_total;
        public JsonArray buyinfo = new JsonArray();
        public JsonArray tables = new JsonArray();
        public List<Project> projects = new ArrayList<>();
    }

    public static class Card {
        public int id, store_id, level, timer_day;
        public String name, type, color, image, details, timer_name;
        public double sale, timer_money;
    }

    public static class Member {
        public int id, sex, store_id;
        public String mobile = "", account = "", password, pay_password, name, avatar = "", birthday = "";
        public boolean is_store;
        public double balance, freezing;
        public List<Integer> fav_stores = new ArrayList<>();
        public List<Integer> fav_deals = new ArrayList<>();
    }

    public static class MemberCard {
        public int id, member_id, card_id;
        public long create_time;
    }

    public static class Coupon {
        public int id, member_id, deal_id, order_id;
        public String code;
        public double price;
        public long create_time, expire_time, verify_time;
        public boolean verified;
        /** Seed only: days from the server's start to the end of validity (negative: overdue). */
        public int expire_days;
    }

    public static class RefundLog {
        public int id;
        public long time;
        public String type, title, msg;
    }

    /** kind: bill (pay at a store), youhui (package bought online) or recharge. */
    public static class Order {
        public int id, member_id, branch_id, deal_id, card_id, state, prev_state;
        public String kind, order_sn, pay_sn, title, pay_type = "", trade_no = "";
        public double price, pay_price, pay_money, balance_money;
        public long create_time, pay_time;
        public List<RefundLog> logs = new ArrayList<>();
        /** Seed only: how many days before the server's start the order was made. */
        public int days_ago;
    }

    public static class Hot {
        public int id, num;
        public String name;
    }

    public static class Update {
        public int code;
        public String name, url, info;
    }

    public List<City> cities = new ArrayList<>();
    public List<Cate> categories = new ArrayList<>();
    public List<Store> stores = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Deal> deals = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<MemberCard> member_cards = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Hot> hot_searches = new ArrayList<>();
    public Update update;
    public String agreement_register, agreement_card;

    public static Data load(File dir) throws Exception {
        Data data;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        long now = System.currentTimeMillis();
        for (Store store : data.stores) {
            for (Branch branch : store.branches) {
                branch.store = store;
            }
        }
        for (Coupon coupon : data.coupons) {
            coupon.create_time = now - 86400000L * 30;
            coupon.expire_time = endOfDay(now + 86400000L * coupon.expire_days);
            if (coupon.verified) {
                coupon.verify_time = now - 86400000L;
            }
        }
        for (Order order : data.orders) {
            order.create_time = now - 86400000L * order.days_ago;
            order.pay_time = order.state >= 2 ? order.create_time + 60000 : 0;
            for (RefundLog log : order.logs) {
                log.time = order.pay_time / 1000 + 3600;
            }
        }
        return data;
    }

    static long endOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
