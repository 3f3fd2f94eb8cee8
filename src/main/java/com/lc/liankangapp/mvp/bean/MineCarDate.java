/*
 * Holds the cart as ListBean lines. Each line ties a goods and a spec combination to a quantity,
 * unit price and stock, with shipping cost kept as text. ifChoose is tick state kept on the same
 * line object, so the list doubles as the cart screen's selection state. The list stays null until
 * set.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to shopcart/getCart: the lines of the shopping cart.
 */
public class MineCarDate extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Three separate ids: id for the cart line itself, goodsId and stgoodsId for what it
         * refers to.
         */
        private int id;
        private int goodsId;
        /**
         * Spec combination id of this line.
         */
        private int stgoodsId;
        private String goodsName;
        /**
         * Chosen options of the line as one string.
         */
        private String goodsStandardNames;
        private String coverImg;
        /**
         * price is a double, while the shipping cost is text. A line figure comes from price ×
         * quantity, e.g. 12.5 × 3 = 37.5, with the cost parsed on its own, e.g.
         * Double.parseDouble("6.00") = 6.0.
         */
        private double price;
        private int quantity;
        /**
         * quantity and goodsStock are stored apart; nothing here caps quantity at goodsStock.
         */
        private int goodsStock;
        /**
         * Shipping cost as a number in text, e.g. "6.00".
         */
        private String defaultTrafficCost;
        /**
         * Set on the phone: 1 when the line is ticked, 0 when not.
         */
        private int ifChoose;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getStgoodsId() {
            return stgoodsId;
        }

        public void setStgoodsId(int stgoodsId) {
            this.stgoodsId = stgoodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsStandardNames() {
            return goodsStandardNames;
        }

        public void setGoodsStandardNames(String goodsStandardNames) {
            this.goodsStandardNames = goodsStandardNames;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getGoodsStock() {
            return goodsStock;
        }

        public void setGoodsStock(int goodsStock) {
            this.goodsStock = goodsStock;
        }

        public String getDefaultTrafficCost() {
            return defaultTrafficCost;
        }

        public void setDefaultTrafficCost(String defaultTrafficCost) {
            this.defaultTrafficCost = defaultTrafficCost;
        }

        public int getIfChoose() {
            return ifChoose;
        }

        /**
         * A fresh line holds 0, so every line starts unticked until this is called with 1.
         */
        public void setIfChoose(int ifChoose) {
            this.ifChoose = ifChoose;
        }
    }
}
