/*
 * Carries one page of news items. The reply holds a PageBean whose records list holds NewsListBean
 * entries, each with a title, creation time, cover picture and link address. PageBean has no page
 * count here, and NewsListBean sits beside PageBean rather than nested inside it.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to hotInformation/getInformationList: one page of news links.
 */
public class NewsData extends BaseResponse {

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

        private List<NewsListBean> records;

        public List<NewsListBean> getRecords() {
            return records;
        }

        public void setRecords(List<NewsListBean> records) {
            this.records = records;
        }
    }

    /**
     * One news entry in the page's records.
     */
    public static class NewsListBean {

        private String title;
        /**
         * Creation time as text, not parsed.
         */
        private String createTime;
        private String coverImg;
        /**
         * Address of the news item itself, separate from the address of its cover picture.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
