/*
 * Wraps one CityListBean.CityItem as data beside ret and msg.
 */
package brivadex.app.m1c10.bean;

/**
 * 定位城市
 */
public class CityLocationBean {
    public int ret;
    public String msg;
    public CityListBean.CityItem data;
}
