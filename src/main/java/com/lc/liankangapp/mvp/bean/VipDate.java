/*
 * Holds the membership reply: one VipBean with a status int and the end time as text.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to user/getVIPInfo.
 */
public class VipDate extends BaseResponse {

    /**
     * Null until set; check it before reading the status.
     */
    private VipBean vip;

    public VipBean getVip() {
        return vip;
    }

    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    public static class VipBean {

        /**
         * 1 means not a member yet.
         */
        private int vip;
        /**
         * End time kept as the string received; no date parsing happens here.
         */
        private String endTime;

        /**
         * An unset vip reads 0, which is not the value 1 that marks a non-member.
         */
        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
