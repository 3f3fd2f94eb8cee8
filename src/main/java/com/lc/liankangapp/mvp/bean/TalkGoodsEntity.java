package com.lc.liankangapp.mvp.bean;

import java.io.Serializable;

/**
 * A goods of an order, shown on the review screen; travels in the "bean" extra.
 */
public class TalkGoodsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String img;
    private String title;
    /**
     * The chosen options.
     */
    private String info;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
