/*
 * Holds the goods list for one points-shop category as GoodsBean rows, each with an id, name,
 * cover picture, points price and optional money price. Unlike the goods in the detail reply, each
 * row here carries an id.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to integralGoods/getIntegralList: the goods of one category.
 */
public class ScoreGoodsListDate extends BaseResponse {

    /**
     * A plain List with no page wrapper or page count, so nothing here supports loading more rows.
     */
    private List<GoodsBean> goods;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public static class GoodsBean {

        /**
         * Goods id, the one field that tells rows apart.
         */
        private int id;
        private String goodsName;
        private String coverImg;
        /**
         * Points price as an int, 0 when unset.
         */
        private int integral;
        /**
         * Money due on top of the points, or null for points only.
         */
        private String balance;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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
