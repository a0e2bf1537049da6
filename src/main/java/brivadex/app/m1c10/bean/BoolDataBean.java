/*
 * Adds a boolean data payload to the same ret and msg pair.
 */
package brivadex.app.m1c10.bean;

/**
 * 响应值是布尔值
 */
public class BoolDataBean {
    public int ret;
    public String msg;
    public boolean data;
}
