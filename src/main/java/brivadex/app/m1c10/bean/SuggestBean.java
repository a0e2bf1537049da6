/*
 * data is a list of plain strings beside ret and msg.
 */
package brivadex.app.m1c10.bean;

import java.util.List;

/**
 * 搜索提示词
 */
public class SuggestBean {
    public int ret;
    public String msg;
    public List<String> data;
}
