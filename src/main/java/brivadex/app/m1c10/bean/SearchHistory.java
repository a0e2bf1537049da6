/*
 * Holds one search-history row: an id, the searched words in info, and a time. SearchHistoryDao
 * builds it through the three-argument constructor in column order, and SearchListAdapter shows
 * its info.
 */
package brivadex.app.m1c10.bean;

/**
 * 搜索历史 (greenDAO entity, table SEARCH_HISTORY, see SearchHistoryDao)
 */
public class SearchHistory {

    private Long id;
    private String info;
    private Long time;

    public SearchHistory(Long id, String info, Long time) {
        this.id = id;
        this.info = info;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}
