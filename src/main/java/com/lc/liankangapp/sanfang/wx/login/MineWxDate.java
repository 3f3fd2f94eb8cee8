/*
 * Response model holding whatever BaseResponse carries plus one nested MapBean with the account's
 * flags, token and profile. Its getters and setters only read and write fields, with no checks or
 * conversion, so callers interpret the values themselves.
 */
package com.lc.liankangapp.sanfang.wx.login;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to the third-party sign-ins and phone bindings. The account sits under "map".
 */
public class MineWxDate extends BaseResponse {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Static nested, so it can be created without a MineWxDate instance.
     */
    public static class MapBean {

        /**
         * "1" when the third-party account belongs to a user.
         */
        private String haveUserId;
        /**
         * "0" when that user has no phone number yet.
         */
        private String haveMobile;
        private String token;
        /**
         * An int, so it reads 0 when never set, while the String fields read null.
         */
        private int userId;
        private String userName;
        private String headImg;
        private String mobile;

        /**
         * Returned as text, unparsed, so callers compare strings such as "1" rather than numbers.
         */
        public String getHaveUserId() {
            return haveUserId;
        }

        public void setHaveUserId(String haveUserId) {
            this.haveUserId = haveUserId;
        }

        public String getHaveMobile() {
            return haveMobile;
        }

        public void setHaveMobile(String haveMobile) {
            this.haveMobile = haveMobile;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
