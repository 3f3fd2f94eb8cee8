/*
 * Models one page of refund requests: the top object wraps a PageBean, which holds the page count
 * and a list of RecordsBean entries. All types are mutable beans with plain accessors and no
 * logic, so callers must check page, records and each String for null themselves.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to refund/list: one page of the user's refund requests.
 */
public class MineOrderBackListData extends BaseResponse {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        /**
         * Total page count; an int, so it reads 0 when the reply leaves it out.
         */
        private int pages;
        private List<RecordsBean> records;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One entry per refund request, describing the goods and its refund state.
         */
        public static class RecordsBean {

            /**
             * Identifier of the refund record; 0 when unset, since an int cannot be null.
             */
            private int id;
            private String goodsName;
            /**
             * Singular here, unlike the order beans' goodsStandardNames.
             */
            private String goodsStandardName;
            private String coverImg;
            /**
             * Prices are Strings here, while MineOrderDetailData.OrderGoodsBean keeps goodsPrice
             * as a double, so code that moves values between the two must convert.
             */
            private String goodsPrice;
            private int buyCount;
            /**
             * Refund amount as text, stored apart from goodsPrice and buyCount; nothing here
             * derives one from the others.
             */
            private String refundPrice;
            /**
             * 0 none, 1 applied, 2 refunded, 3 failed, 4 refunding.
             */
            private int refundStatus;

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

            public String getGoodsStandardName() {
                return goodsStandardName;
            }

            public void setGoodsStandardName(String goodsStandardName) {
                this.goodsStandardName = goodsStandardName;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public int getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }

            public String getRefundPrice() {
                return refundPrice;
            }

            public void setRefundPrice(String refundPrice) {
                this.refundPrice = refundPrice;
            }

            public int getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(int refundStatus) {
                this.refundStatus = refundStatus;
            }
        }
    }
}
