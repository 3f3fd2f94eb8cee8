/*
 * Models one page of orders: the outer object wraps a PageBean, whose records list holds
 * RecordsBean orders, each carrying its own OrderGoodsBean lines. The shape nests three levels, so
 * reaching a goods line means getPage(), then getRecords(), then getOrderGoods(), and any of them
 * can return null. Everything is a plain mutable bean with no logic.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to order/getOrderList: one page of the user's orders.
 */
public class MineOrderListData extends BaseResponse {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        private int pages;
        /**
         * Orders on this page; null if absent.
         */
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

        public static class RecordsBean {

            /**
             * Numeric order id; the textual orderNo beside it is the field the detail bean also
             * carries.
             */
            private int id;
            private String orderNo;
            /**
             * 0 unpaid, 1 paid, 2 shipped, 3 and 6 finished, 5 after-sale, 7 closed.
             */
            private int orderStatus;
            /**
             * Paid amount as text, kept apart from the goods lines; nothing here sums them.
             */
            private String actualCost;
            /**
             * Item count given by the reply; nothing here checks that it equals the sum of
             * goodsNum over orderGoods, such as 1 + 2 = 3 for two lines.
             */
            private int goodsTotalNum;
            private String courierNumber;
            /**
             * Goods lines of this order; the nested type is separate from
             * MineOrderDetailData.OrderGoodsBean despite the same name.
             */
            private List<OrderGoodsBean> orderGoods;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getActualCost() {
                return actualCost;
            }

            public void setActualCost(String actualCost) {
                this.actualCost = actualCost;
            }

            public int getGoodsTotalNum() {
                return goodsTotalNum;
            }

            public void setGoodsTotalNum(int goodsTotalNum) {
                this.goodsTotalNum = goodsTotalNum;
            }

            public String getCourierNumber() {
                return courierNumber;
            }

            public void setCourierNumber(String courierNumber) {
                this.courierNumber = courierNumber;
            }

            public List<OrderGoodsBean> getOrderGoods() {
                return orderGoods;
            }

            public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
                this.orderGoods = orderGoods;
            }

            /**
             * A slimmer goods line than the detail bean's: it has goodsId instead of orderGoodsId
             * and no refundStatus, so refund state cannot be read from the list.
             */
            public static class OrderGoodsBean {

                private int goodsId;
                private String goodsName;
                private String goodsStandardNames;
                private String coverImg;
                /**
                 * Unit price as a String here, but a double in the detail bean.
                 */
                private String goodsPrice;
                private int goodsNum;

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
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

                public String getGoodsPrice() {
                    return goodsPrice;
                }

                public void setGoodsPrice(String goodsPrice) {
                    this.goodsPrice = goodsPrice;
                }

                public int getGoodsNum() {
                    return goodsNum;
                }

                public void setGoodsNum(int goodsNum) {
                    this.goodsNum = goodsNum;
                }
            }
        }
    }
}
