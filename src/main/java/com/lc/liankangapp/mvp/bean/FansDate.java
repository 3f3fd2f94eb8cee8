/*
 * Wraps a list of user rows under map, beside attentNum, a count kept apart from the list. Each
 * row carries two follow flags as text: isAtten for the current user's side and attentions for the
 * other side. Read together they tell whether a follow runs one way, both ways or not at all.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to user/getAttention: a user's fans or follows.
 */
public class FansDate extends BaseResponse {

    /**
     * map stays null until set, so getMap() needs a check before getList() or getAttentNum() is
     * read.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        /**
         * Not derived from list.size(); the two can differ.
         */
        private int attentNum;
        private List<ListBean> list;

        public int getAttentNum() {
            return attentNum;
        }

        public void setAttentNum(int attentNum) {
            this.attentNum = attentNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int userId;
            private String userName;
            private String headImg;
            /**
             * Count of this user's fans, an int that stays 0 until set.
             */
            private int fans;
            /**
             * "0" when the current user does not follow this user.
             */
            private String isAtten;
            /**
             * "0" when this user does not follow the current user.
             */
            private String attentions;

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

            public int getFans() {
                return fans;
            }

            public void setFans(int fans) {
                this.fans = fans;
            }

            /**
             * Compare the flag with "0".equals(...) rather than ==, since it is a String. A null
             * flag makes that test false. Example: isAtten "0" with attentions "1" means the
             * current user does not follow this user, while this user's flag is something other
             * than "0".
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
}
