/*
 * Holds one page of points records: a PageBean with the total page count and RecordsBean rows
 * giving a description, a time and signed points. The layout matches the wallet balance records
 * field for field; only the meaning of tradingContent differs. Points stay a signed String, so
 * "-100" must be parsed to get the number -100.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to wallet/getIntegralHistory: one page of points records.
 */
public class ScoreListDate extends BaseResponse {

    /**
     * Stays null until set.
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
         * Total page count, which tells a pager when no further page exists.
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

            private String tradingRecord;
            /**
             * Time of the entry as text, not parsed here.
             */
            private String tradingTime;
            /**
             * Signed points, e.g. "-100".
             */
            private String tradingContent;

            public String getTradingRecord() {
                return tradingRecord;
            }

            public void setTradingRecord(String tradingRecord) {
                this.tradingRecord = tradingRecord;
            }

            public String getTradingTime() {
                return tradingTime;
            }

            public void setTradingTime(String tradingTime) {
                this.tradingTime = tradingTime;
            }

            public String getTradingContent() {
                return tradingContent;
            }

            public void setTradingContent(String tradingContent) {
                this.tradingContent = tradingContent;
            }
        }
    }
}
