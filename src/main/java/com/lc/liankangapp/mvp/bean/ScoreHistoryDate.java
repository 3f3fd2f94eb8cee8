/*
 * Holds the user's points exchanges as a flat list of ListBean rows, each with an order number,
 * goods name, cover, time and points spent. There is no page wrapper or page count, so the list is
 * the complete set the reply carries.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to integralOrder/list: the user's points exchanges.
 */
public class ScoreHistoryDate extends BaseResponse {

    /**
     * Stays null until set, so getList() can return null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String orderNo;
        private String goodsName;
        private String coverImg;
        /**
         * Creation time as text, not parsed.
         */
        private String createTime;
        /**
         * Points spent as an int, 0 when unset.
         */
        private int integral;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
