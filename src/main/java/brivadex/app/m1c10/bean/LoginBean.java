/*
 * Data is a static nested class holding token and member_id beside ret and msg.
 */
package brivadex.app.m1c10.bean;

/**
 * 登录
 */
public class LoginBean {
    public int ret;
    public String msg;
    public Data data;

    public static class Data {
        public String token;
        public int member_id;
    }
}
