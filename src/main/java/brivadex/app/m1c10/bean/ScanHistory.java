/*
 * Holds one browsing-history row in boxed fields, so a column that is NULL reads back as null
 * rather than zero. ScanHistoryDao builds instances through the eight-argument constructor in
 * column order and fills existing ones through the setters.
 */
package brivadex.app.m1c10.bean;

/**
 * 浏览历史 (greenDAO entity, table SCAN_HISTORY, see ScanHistoryDao). The id is the deal's id, so
 * viewing a deal again replaces its row.
 */
public class ScanHistory {

    private Long id;
    private String title;
    private String image;
    private String info;
    private Float price;
    private Float origin_price;
    private Integer num;
    private Long time;

    /**
     * The argument order matches columns 0 to 7 of SCAN_HISTORY, as used by
     * ScanHistoryDao.readEntity.
     */
    public ScanHistory(Long id, String title, String image, String info, Float price, Float origin_price, Integer num, Long time) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.info = info;
        this.price = price;
        this.origin_price = origin_price;
        this.num = num;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(Float origin_price) {
        this.origin_price = origin_price;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * The deal (youhui) id, which YHDetailActivity stores as the row id.
     */
    public int getYh_id() {
        // intValue keeps only the low 32 bits of the Long id, so an id outside the int range comes
        // back changed; for example, 4294967297 gives 1.
        return id.intValue();
    }

}
