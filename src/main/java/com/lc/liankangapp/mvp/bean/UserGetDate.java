/*
 * Carries the profile fields shown for editing, namely name, avatar, gender, birth date and
 * address, in one UserDataBean inside the reply wrapper. Every field is a string stored as given,
 * so gender and birth come back in whatever form the reply uses.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to user/getUserData, the editable profile.
 */
public class UserGetDate extends BaseResponse {

    /**
     * Null until set; reading a field through getUserData() on a reply without it throws a
     * NullPointerException.
     */
    private UserDataBean userData;

    public UserDataBean getUserData() {
        return userData;
    }

    public void setUserData(UserDataBean userData) {
        this.userData = userData;
    }

    public static class UserDataBean {

        private String userName;
        private String headImg;
        private String gender;
        /**
         * Birth date as plain text; nothing here parses or checks its format.
         */
        private String birth;
        private String address;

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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
