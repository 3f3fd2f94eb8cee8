/*
 * Holds one page of a group's sleep audio. PageBean carries only the records list, and each
 * SleepDtoListBean item gives id, title, play count, duration, cover and background pictures, path
 * and comment count, all as text except id. The item class is declared beside PageBean rather than
 * inside it. Accessors only read or write.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to sleep/getSleepList: one page of a group's sleep audio.
 */
public class SleepAudioInfoData extends BaseResponse {

    /**
     * Null until set; items are reached through getPage().getRecords().
     */
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Unlike the other page types here, it has no pages count, so nothing in this reply tells
     * whether more pages remain.
     */
    public static class PageBean {

        private List<SleepDtoListBean> records;

        public List<SleepDtoListBean> getRecords() {
            return records;
        }

        public void setRecords(List<SleepDtoListBean> records) {
            this.records = records;
        }
    }

    /**
     * Shares its name with SleepAudioData's item class but adds duration, so the two are not
     * interchangeable.
     */
    public static class SleepDtoListBean {

        private int id;
        private String title;
        private String timesPlay;
        /**
         * Duration is text, not a number of seconds, so any arithmetic must parse it first.
         */
        private String duration;
        private String coverImg;
        private String path;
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

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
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
