/*
 * Only the ret and msg fields, with no payload and no logic.
 */
package brivadex.app.m1c10.bean;

/**
 * 基础接口响应的数据
 */
public class BaseJsonBean {
    public int ret;
    public String msg;
}
