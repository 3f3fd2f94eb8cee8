/*
 * Carries the current user's profile under userInfo: name, head image, fan and follow counts, and
 * four int flags. For hasSing, read and vip, the value 0 marks the state, so tests must compare
 * with 0 rather than treat any non-zero value as true. isHx is the one flag keyed to 1.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to user/getUser, read by the Mine tab.
 */
public class MineDate extends BaseResponse {

    /**
     * Stays null until set, so getUserInfo() needs a check before any field is read.
     */
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfoBean {

        private String userName;
        private String headImg;
        /**
         * fans and attent are plain int counts that stay 0 until set.
         */
        private int fans;
        private int attent;
        /**
         * 0 means not signed in today.
         */
        private int hasSing;
        /**
         * 0 means there are unread messages.
         */
        private int read;
        /**
         * 1 shows the customer-service entry.
         */
        public int isHx;
        /**
         * Stored as text under isvip; 0 means a VIP member.
         */
        public int vip;

        /**
         * isHx and vip have no getters and are read as public fields. Storing vip as text gives
         * String.valueOf(0) = "0" for a member, the same text LoginDate.isVip carries, so one
         * check on "0" serves both.
         */
        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getAttent() {
            return attent;
        }

        public void setAttent(int attent) {
            this.attent = attent;
        }

        public int getHasSing() {
            return hasSing;
        }

        public void setHasSing(int hasSing) {
            this.hasSing = hasSing;
        }

        /**
         * An unset read field also holds 0, which reads the same as unread messages.
         */
        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }
    }
}
