/*
 * Holds one page of reviews for a goods. PageBean gives the page count and the rows. Each
 * RecordsBean carries reviewer name, avatar, time text, content, an int score, images and the
 * reviewed spec. The row fields match ShopDetailDate.CommentBean one for one, yet it is a separate
 * type, so moving a review between them means copying field by field. Accessors only read and
 * write.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to goodsComment/list for one goods: one page of its reviews.
 */
public class ShopTalkDate extends BaseResponse {

    /**
     * Null until set, so a missing page throws a NullPointerException on getPage().getRecords().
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
         * An int, so an unset count reads as 0.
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

        /**
         * One review row. Its fields are all text except goodsScore, so an unset score reads as 0
         * while unset text reads as null.
         */
        public static class RecordsBean {

            private String userName;
            private String headImg;
            private String createTime;
            private String content;
            /**
             * The score is kept as an int, so it can drive a count directly.
             */
            private int goodsScore;
            /**
             * Comma-separated image addresses, or null.
             */
            private String images;
            /**
             * The reviewed spec as a single text value, not split into groups.
             */
            private String standard;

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

            public int getGoodsScore() {
                return goodsScore;
            }

            public void setGoodsScore(int goodsScore) {
                this.goodsScore = goodsScore;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getStandard() {
                return standard;
            }

            public void setStandard(String standard) {
                this.standard = standard;
            }
        }
    }
}
