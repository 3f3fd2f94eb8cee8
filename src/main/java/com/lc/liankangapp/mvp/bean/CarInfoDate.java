/*
 * Holds the spec data of one goods in two parts. goodsItems.list gives each spec group with all
 * its options packed into one comma-separated string. stgoods gives the buyable combinations, each
 * with its own id, stock and prices. The two parts line up by position: a combination's
 * goodsStandardNames holds one option per group, in the same order as the groups.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to goods/getGoodsStandard: the spec groups of one goods and its spec combinations.
 */
public class CarInfoDate extends BaseResponse {

    /**
     * Adds one level of wrapping, so the groups are reached through getGoodsItems().getList().
     * Either step stays null until set.
     */
    private GoodsItemsBean goodsItems;
    /**
     * Example: with groups colour "red,blue" and size "M,XL", the combination for red in XL
     * carries "red,XL". Splitting both strings on commas gives option i of the combination
     * belonging to group i.
     */
    private List<StgoodsBean> stgoods;

    public GoodsItemsBean getGoodsItems() {
        return goodsItems;
    }

    public void setGoodsItems(GoodsItemsBean goodsItems) {
        this.goodsItems = goodsItems;
    }

    public List<StgoodsBean> getStgoods() {
        return stgoods;
    }

    public void setStgoods(List<StgoodsBean> stgoods) {
        this.stgoods = stgoods;
    }

    public static class GoodsItemsBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Name of the spec group, e.g. a colour.
             */
            private String name;
            /**
             * The group's options, comma-separated.
             */
            private String item;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }
        }
    }

    public static class StgoodsBean {

        /**
         * id names the combination itself, while goodsId points back to the goods. Neither is
         * derived from the other.
         */
        private int id;
        private int goodsId;
        /**
         * The chosen options of this combination, comma-separated in group order.
         */
        private String goodsStandardNames;
        /**
         * Image of this combination, kept apart from any image of the goods.
         */
        private String standardImg;
        /**
         * An int that stays 0 until set.
         */
        private int stock;
        /**
         * Both prices are text, so any sum or comparison needs parsing first, e.g.
         * Double.parseDouble("19.90") gives 19.9.
         */
        private String price;
        private String truePrice;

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

        public String getGoodsStandardNames() {
            return goodsStandardNames;
        }

        public void setGoodsStandardNames(String goodsStandardNames) {
            this.goodsStandardNames = goodsStandardNames;
        }

        public String getStandardImg() {
            return standardImg;
        }

        public void setStandardImg(String standardImg) {
            this.standardImg = standardImg;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTruePrice() {
            return truePrice;
        }

        public void setTruePrice(String truePrice) {
            this.truePrice = truePrice;
        }
    }
}
