/*
 * Holds one page of comments. PageBean gives the page count and the rows. Each RecordsBean carries
 * the comment id, the author's id in createBy, name, avatar, time text and content, plus a show
 * field with an initial value. Because show starts at "1", every newly built row begins folded
 * until setShow changes it. The other accessors only read and write.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to comment/getCommentList for circle posts, albums and sleep audio.
 */
public class TalkDate extends BaseResponse {

    /**
     * Null until set, so getPage().getRecords() throws a NullPointerException when no page was
     * set.
     */
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        /**
         * An int page count, 0 when unset.
         */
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

            /**
             * id identifies the comment, while createBy identifies its author as a separate int;
             * both read 0 when unset.
             */
            private int id;
            private int createBy;
            private String userName;
            private String headImg;
            private String createTime;
            /**
             * The full text, held whole whether the row shows folded or not.
             */
            private String content;
            /**
             * Set on the phone: "1" shows the content folded, "2" unfolded. Rows start folded.
             */
            private String show = "1";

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

            /**
             * The value is text, so compare with equals: a row set to "2" is unequal to "1" and
             * reads as unfolded, and a null value matches neither state.
             */
            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }
        }
    }
}
