/*
 * Holds one points exchange order inside an InfoBean: order number, goods name, cover picture,
 * points spent and creation time. Its fields match one row of the exchange history list. It has no
 * money field, so only the points part of a price can be shown from it.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to integralOrder/info: one exchange order.
 */
public class ScorePayDetailDate extends BaseResponse {

    /**
     * Stays null until set, so getInfo() can return null.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * Order number as text.
         */
        private String orderNo;
        private String goodsName;
        private String coverImg;
        /**
         * Points spent as an int, 0 when unset.
         */
        private int integral;
        /**
         * Creation time as text, not parsed.
         */
        private String createTime;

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

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
