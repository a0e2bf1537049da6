/*
 * The ret and msg pair with a String data payload.
 */
package brivadex.app.m1c10.bean;

/**
 * 响应值是字符串
 */
public class StringDataBean {
    public int ret;
    public String msg;
    public String data;
}
