/*
 * Holds the outcome of a sign-up: a status flag plus the new session's token, user id, name,
 * avatar and mobile number, all set through plain getters and setters.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to regist. isRe is "0" for a newly made account; only then are the session fields set.
 */
public class RegistDate extends BaseResponse {

    /**
     * A String, so it must be compared with equals("0") rather than ==; a null value means no
     * status was set.
     */
    private String isRe;
    /**
     * Session token for later calls; it may be null when the account was not newly made.
     */
    private String token;
    private String headImg;
    /**
     * An int, so it reads 0 when unset rather than null.
     */
    private int userId;
    private String userName;
    private String mobile;

    public String getIsRe() {
        return isRe;
    }

    public void setIsRe(String isRe) {
        this.isRe = isRe;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
