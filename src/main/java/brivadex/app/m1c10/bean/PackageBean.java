/*
 * Package response: PackageData holds a title, images and a list of Project rows, each with
 * origin_price and price. buy_min, buy_max and single_buy_total are Integer, so they can hold
 * null, unlike the int fields.
 */
package brivadex.app.m1c10.bean;

import java.util.List;

/**
 * 组合套餐
 */
public class PackageBean {
    public int ret;
    public String msg;
    public PackageData data;

    public class PackageData {
        public int id;
        public int store_id;
        public int is_model;
        public Integer buy_min;
        public Integer buy_max;
        public Integer single_buy_total;
        public String title;
        public String subtitle;
        public List<String> images;
        public String msg_name;
        public List<Project> project_list;
    }

    public class Project {
        public String id;
        public String name;
        public int num;
        public float origin_price;
        public float price;
    }
}
