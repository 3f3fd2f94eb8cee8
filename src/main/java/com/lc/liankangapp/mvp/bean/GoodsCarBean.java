package com.lc.liankangapp.mvp.bean;

import java.io.Serializable;

/**
 * Goods line put together on the phone for the order form; travels as the "bean" extra.
 */
public class GoodsCarBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Goods id.
     */
    private String id;
    /**
     * Spec combination id.
     */
    private String typeId;
    private String title;
    private String img;
    /**
     * The chosen options, e.g. "红色,XL".
     */
    private String type;
    private int num;
    private double price;
    /**
     * Shipping cost as a number in text.
     */
    private String yunfei;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getYunfei() {
        return yunfei;
    }

    public void setYunfei(String yunfei) {
        this.yunfei = yunfei;
    }
}
