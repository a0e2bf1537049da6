/*
 * Maps each string key of data to a list of CityItem; CityLocationBean reuses CityItem for a
 * single city.
 */
package brivadex.app.m1c10.bean;

import java.util.List;
import java.util.Map;

/**
 * 城市列表
 */
public class CityListBean {
    public int ret;
    public String msg;
    public Map<String,List<CityItem>> data;

    public static class CityItem {
        public int id;
        public String name;
        public String ename;
        public String letter;
        public String jp;
        public int is_hot;
        public int type;
    }
}
