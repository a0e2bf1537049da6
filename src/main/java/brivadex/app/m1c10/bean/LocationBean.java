/*
 * Returns a store together with two LatLon pairs, gcl_02 and bd_09, each holding double lat and
 * lon.
 */
package brivadex.app.m1c10.bean;

/**
 * 定位门店信息
 */
public class LocationBean {
    public int ret;
    public String msg;
    public Data data;

    public class Data {
        public StoreInfoBean.StoreInfo store;
        public LatLon gcl_02;
        public LatLon bd_09;
    }

    public class LatLon {
        public double lat;
        public double lon;
    }
}
