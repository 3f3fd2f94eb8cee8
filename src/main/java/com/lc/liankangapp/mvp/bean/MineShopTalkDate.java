/*
 * Holds one page of goods reviews: the wrapper carries a PageBean whose RecordsBean entries each
 * join the review (author, time, text, images, chosen standard) with a summary of the reviewed
 * goods. The goods fields sit flat in the same record rather than in a nested object. Plain
 * mutable beans, with no splitting or parsing done here.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to goodsComment/list for the user's own reviews: one page of them with their goods.
 */
public class MineShopTalkDate extends BaseResponse {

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

            /**
             * Author name and avatar are carried in every record.
             */
            private String userName;
            private String headImg;
            private String createTime;
            private String content;
            /**
             * Comma-separated image addresses, or null.
             */
            private String images;
            /**
             * The goods standard the review was for, as one String; the order beans name their
             * matching field goodsStandardNames.
             */
            private String standard;
            /**
             * Id of the reviewed goods; 0 when unset.
             */
            private int goodsId;
            private String goodsName;
            private String coverImg;
            /**
             * Price of the goods as text, under a different name from the order beans' goodsPrice.
             */
            private String truePrice;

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

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getTruePrice() {
                return truePrice;
            }

            public void setTruePrice(String truePrice) {
                this.truePrice = truePrice;
            }
        }
    }
}
