/*
 * Response type that extends BaseResponse and holds a two-level list. goodsHistory holds
 * GoodsHistoryBean groups, each with a date string, a typeOne int and its own page list. Each
 * PageBean in that list carries an id, typeTwo, coverImg, goodsName, truePrice and createTime.
 * Both nested classes are static, so they can be built without an outer instance.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

public class LookListDate extends BaseResponse {

    private List<GoodsHistoryBean> goodsHistory;

    /**
     * Returns the stored list itself, so changes to it show in this object; it is null if never
     * set.
     */
    public List<GoodsHistoryBean> getGoodsHistory() {
        return goodsHistory;
    }

    public void setGoodsHistory(List<GoodsHistoryBean> goodsHistory) {
        this.goodsHistory = goodsHistory;
    }

    /**
     * A reader walks goodsHistory, then each group's page list; either list may be null or empty,
     * so both levels need a check before iterating.
     */
    public static class GoodsHistoryBean {
        private String date;
        private int typeOne;
        private List<PageBean> page;

        public int getTypeOne() {
            return typeOne;
        }

        public void setTypeOne(int typeOne) {
            this.typeOne = typeOne;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<PageBean> getPage() {
            return page;
        }

        public void setPage(List<PageBean> page) {
            this.page = page;
        }

        public static class PageBean {
            private int id;
            private int typeTwo;
            private String coverImg;
            private String goodsName;
            /**
             * A double, so sums of prices carry binary rounding; round before display.
             */
            private double truePrice;
            /**
             * Kept as text; no format is enforced here.
             */
            private String createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getTypeTwo() {
                return typeTwo;
            }

            public void setTypeTwo(int typeTwo) {
                this.typeTwo = typeTwo;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public double getTruePrice() {
                return truePrice;
            }

            public void setTruePrice(double truePrice) {
                this.truePrice = truePrice;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
