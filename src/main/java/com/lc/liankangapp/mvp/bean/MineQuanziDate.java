/*
 * Holds one page of circle posts: the wrapper carries a PageBean, whose records are RecordsBean
 * posts with author details, text and media. Whether path is read as a list of images or as one
 * video depends on type, so readers must check type before using path, coverImg or duration. All
 * members are plain accessors with no parsing.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to circle/getMyCircle: one page of the user's own circle posts.
 */
public class MineQuanziDate extends BaseResponse {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        private int pages;
        private List<RecordsBean> records;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private int id;
            /**
             * Numeric id of the author, separate from the post id above; both are 0 when unset.
             */
            private int createBy;
            private String userName;
            private String headImg;
            /**
             * Creation time as the reply's text, not parsed.
             */
            private String createTime;
            private String content;
            /**
             * 0 is a picture post whose path holds comma-separated image addresses; other types are videos.
             */
            private int type;
            /**
             * For type 0 this must be split on commas, e.g. "a.jpg,b.jpg" gives two images; null
             * means there is nothing to split.
             */
            private String path;
            /**
             * Cover picture; nothing here ties it to type, so it can be set or null for either
             * kind of post.
             */
            private String coverImg;
            /**
             * Duration and play count are Strings, so sorting or summing them needs parsing first.
             */
            private String duration;
            private String timesPlay;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCreateBy() {
                return createBy;
            }

            public void setCreateBy(int createBy) {
                this.createBy = createBy;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getTimesPlay() {
                return timesPlay;
            }

            public void setTimesPlay(String timesPlay) {
                this.timesPlay = timesPlay;
            }
        }
    }
}
