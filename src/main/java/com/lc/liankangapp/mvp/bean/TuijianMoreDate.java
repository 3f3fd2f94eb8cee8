/*
 * Holds one page of recommended goods: the wrapper's PageBean gives the number of pages and the
 * list of RecordsBean goods, each with id, name, cover and price. Accessors store and return
 * values unchanged; unset lists stay null and unset ints stay 0.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to goodsMenu/goodsListMore: one page of recommended goods.
 */
public class TuijianMoreDate extends BaseResponse {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        /**
         * Page count as an int; 0 when the reply omits it.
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
         * One recommended item; only its id is numeric, the rest are strings.
         */
        public static class RecordsBean {

            private int id;
            private String goodsName;
            private String coverImg;
            /**
             * Price held as text exactly as sent, so any arithmetic or reformatting needs a parse
             * first.
             */
            private String truePrice;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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
