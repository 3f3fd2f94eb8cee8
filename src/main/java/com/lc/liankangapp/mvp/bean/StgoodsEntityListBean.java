package com.lc.liankangapp.mvp.bean;

/**
 * One line of a new order, sent to order/saveOrder as JSON in stgoodsEntityListStr.
 */
public class StgoodsEntityListBean {

    /**
     * Spec combination id.
     */
    private String id;
    private String goodsId;
    private String buyCount;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
