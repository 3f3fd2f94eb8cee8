/*
 * Holds three fields of WeChat's user-info reply. @SerializedName maps the JSON keys headimgurl
 * and unionid onto avatarUrl and unionID, while nickname matches its key by field name. Gson skips
 * any other keys.
 */
package com.lc.liankangapp.sanfang.wx.login;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's user-info reply (sns/userinfo), read with Gson.
 */
public class WxUserResult {

    private String nickname;
    @SerializedName("headimgurl")
    private String avatarUrl;
    @SerializedName("unionid")
    private String unionID;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }
}
