/*
 * Carries one page of comments together with commentNum. commentNum is a separate count and is not
 * derived from the size of page.records, so the two can differ. Records are reached through
 * getPage().getRecords(), and page and records each stay null until set.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to comment/getCommentList for tracks and playlists.
 */
public class CommentData extends BaseResponse {

    /**
     * An int that stays 0 until set; nothing here keeps it in step with the records list.
     */
    private int commentNum;
    private PageBean page;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        /**
         * The list reference is stored and returned as is, so a change made through the getter
         * shows in this object too.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }
    }

    /**
     * RecordsBean sits in CommentData, not inside PageBean, so other code names it
     * CommentData.RecordsBean. Its author fields are createBy, userName and headImg.
     */
    public static class RecordsBean {

        private int id;
        private int createBy;
        private String userName;
        private String headImg;
        /**
         * Plain text kept as sent; no date parsing happens here.
         */
        private String createTime;
        private String content;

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
    }
}
