/*
 * Holds the details of one points-shop goods in a GoodsBean: name, cover, banner pictures, HTML
 * page, points price and any money due on top. The price has two parts: integral is an int, while
 * balance is a String that may be null. So a price reads either as points only or as points plus
 * money.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to integralGoods/getIntegralInfo: one points-shop goods.
 */
public class ScoreDetailDate extends BaseResponse {

    /**
     * Stays null until set, so getGoods() can return null.
     */
    private GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public static class GoodsBean {

        /**
         * Display name of the goods.
         */
        private String goodsName;
        /**
         * Address of the cover picture, separate from the banner pictures in imgs.
         */
        private String coverImg;
        /**
         * Comma-separated picture addresses for the banner.
         */
        private String imgs;
        /**
         * The goods page as HTML.
         */
        private String info;
        /**
         * Points price as an int, 0 when unset.
         */
        private int integral;
        /**
         * Money due on top of the points, or null for points only.
         */
        private String balance;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
