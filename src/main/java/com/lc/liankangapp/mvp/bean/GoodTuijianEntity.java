package com.lc.liankangapp.mvp.bean;

/**
 * A recommended goods on the shop front page, made on the phone from the reply.
 */
public class GoodTuijianEntity {

    private String id;
    private String img;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
