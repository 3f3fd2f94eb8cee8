/*
 * Groups sleep audio for a menu. The reply holds a list of ListBean groups, each with a numeric
 * secondNum, a text secondStr and its own list of audio items. Each SleepDtoListBean item gives
 * id, title, play count text, cover and background pictures, the audio path and a comment count as
 * text. The data nests one level deeper than a paged reply: list, then group, then items.
 * Accessors only read or write their own fields.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to sleep/getSingMenu: the sleep audio of each group.
 */
public class SleepAudioData extends BaseResponse {

    /**
     * Null until set; a group's items are reached through getList().get(i).getSleepDtoList().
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
         * secondNum is an int, 0 when unset, held beside the text secondStr; nothing here ties the
         * two together.
         */
        private int secondNum;
        private String secondStr;
        /**
         * Each group owns its own item list, which is null rather than empty when unset.
         */
        private List<SleepDtoListBean> sleepDtoList;

        public int getSecondNum() {
            return secondNum;
        }

        public void setSecondNum(int secondNum) {
            this.secondNum = secondNum;
        }

        public String getSecondStr() {
            return secondStr;
        }

        public void setSecondStr(String secondStr) {
            this.secondStr = secondStr;
        }

        public List<SleepDtoListBean> getSleepDtoList() {
            return sleepDtoList;
        }

        public void setSleepDtoList(List<SleepDtoListBean> sleepDtoList) {
            this.sleepDtoList = sleepDtoList;
        }

        /**
         * This item has no duration field, unlike SleepAudioInfoData.SleepDtoListBean, which
         * shares its name and other fields but is a separate class.
         */
        public static class SleepDtoListBean {

            private int id;
            private String title;
            private String timesPlay;
            private String coverImg;
            private String path;
            /**
             * Held as text, so using it as a number needs parsing, and Integer.parseInt throws on
             * null or non-digit text.
             */
            private String commentNum;
            private String backgroundImg;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTimesPlay() {
                return timesPlay;
            }

            public void setTimesPlay(String timesPlay) {
                this.timesPlay = timesPlay;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(String commentNum) {
                this.commentNum = commentNum;
            }

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }
        }
    }
}
