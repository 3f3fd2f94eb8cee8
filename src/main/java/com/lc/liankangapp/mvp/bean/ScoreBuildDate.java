/*
 * Holds the order number of a newly made points exchange, nested one level down in InfoBean.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to integralOrder/saveIntOrder: the new exchange order.
 */
public class ScoreBuildDate extends BaseResponse {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * Null until set, and reaching it also needs getInfo() to be non-null.
         */
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
