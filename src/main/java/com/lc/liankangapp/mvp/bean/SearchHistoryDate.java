/*
 * Holds one page of past searches, reusing the record type of the hot search reply instead of
 * defining its own.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to searchHistory/getSearchHistory: one page of the user's past searches.
 */
public class SearchHistoryDate extends BaseResponse {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        /**
         * Rows are SearchHotDate.RecordsBean, so changing that class also changes how history rows
         * decode; there is no page count.
         */
        private List<SearchHotDate.RecordsBean> records;

        public List<SearchHotDate.RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<SearchHotDate.RecordsBean> records) {
            this.records = records;
        }
    }
}
