/*
 * The same ret and msg pair with a single int data value.
 */
package brivadex.app.m1c10.bean;

/**
 * int返回值
 */
public class IntDataBean {
    public int ret;
    public String msg;
    public int data;
}
