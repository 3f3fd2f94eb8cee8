/*
 * Keeps one ListBean per blocked entry with id, display name, avatar image and fan count. The list
 * comes straight from the parsed reply, and absent keys leave null or 0.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to userBlack/getBlackList: the users the current user blocked.
 */
public class BlackDate extends BaseResponse {

    /**
     * Null when the reply carries no list; an empty list means nobody is blocked.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * The blocked user's id on the server.
         */
        private int id;
        private String userName;
        private String headImg;
        /**
         * Follower count as a plain int; it is also 0 when the key is missing.
         */
        private int fansNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }
    }
}
