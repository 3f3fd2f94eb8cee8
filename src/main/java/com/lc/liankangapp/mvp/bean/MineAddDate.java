/*
 * Lists users as ListBean rows placed directly under list, with no count beside them. Each row has
 * an id, name, head image and the same two text follow flags as FansDate rows. The id field is
 * named id here rather than userId.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to user/getUserForMobile: the registered users among the phone's contacts.
 */
public class MineAddDate extends BaseResponse {

    /**
     * Stays null until set; an empty list and a null list both mean no rows to show.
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
         * An int that stays 0 until set.
         */
        private int id;
        private String userName;
        private String headImg;
        /**
         * "0" when the current user does not follow this user.
         */
        private String isAtten;
        /**
         * "0" when this user does not follow the current user.
         */
        private String attentions;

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

        /**
         * The flag is a String, so test it with "0".equals(...). A null flag fails that test, just
         * as any value other than "0" does.
         */
        public String getIsAtten() {
            return isAtten;
        }

        public void setIsAtten(String isAtten) {
            this.isAtten = isAtten;
        }

        public String getAttentions() {
            return attentions;
        }

        public void setAttentions(String attentions) {
            this.attentions = attentions;
        }
    }
}
