/*
 * Holds one page of collected tracks as a mutable bean: the outer object wraps a PageBean whose
 * page count and records list are read and written only through plain getters and setters, with no
 * checks.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to user/getMyVoice: one page of the user's collected tracks.
 */
public class MineDingyueDate extends BaseResponse {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        private int pages;
        /**
         * Elements reuse AudioBaseData rather than a nested class; null until set.
         */
        private List<AudioBaseData> records;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<AudioBaseData> getRecords() {
            return records;
        }

        public void setRecords(List<AudioBaseData> records) {
            this.records = records;
        }
    }
}
