/*
 * Carries a batch of goods tiles as a list of GoodsListBean rows, each with an id, a cover picture
 * and a price as text. The accessors only read or write their own fields.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to goodsMenu/goodsList: another batch of today's recommended goods.
 */
public class ShopChangeDate extends BaseResponse {

    /**
     * Null until set, so check it before reading its size.
     */
    private List<GoodsListBean> goodsList;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public static class GoodsListBean {

        private int id;
        private String coverImg;
        /**
         * The price is text, so any arithmetic needs it parsed first; an unset value is null.
         */
        private String truePrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getTruePrice() {
            return truePrice;
        }

        public void setTruePrice(String truePrice) {
            this.truePrice = truePrice;
        }
    }
}
