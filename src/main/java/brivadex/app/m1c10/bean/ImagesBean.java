/*
 * Carries a list of image urls and an index into it as one Serializable object; neither setter
 * checks the index against the list.
 */
package brivadex.app.m1c10.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查看大图: the image urls and the one shown first
 */
public class ImagesBean implements Serializable {
    private int index;
    private List<String> images;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
