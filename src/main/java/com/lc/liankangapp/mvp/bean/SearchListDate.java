/*
 * Holds one page of tracks that can be added to a playlist: a PageBean with the page count and
 * RecordsBean rows of id, title, cover, duration and a choose flag. Only choose is set on the
 * phone, while the other fields come from the reply. As choose is an int, a new row starts at 0,
 * unticked, until code sets it.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to voice/searchVoice: one page of tracks that can be added to a playlist.
 */
public class SearchListDate extends BaseResponse {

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
         * Total page count; once the current page number reaches it, there is nothing more to
         * load.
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
             * Track id.
             */
            private int id;
            private String title;
            private String coverImg;
            /**
             * Length as text, shown as received.
             */
            private String duration;
            /**
             * Set on the phone: 1 when the row is ticked, 0 when not.
             */
            private int choose;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public int getChoose() {
                return choose;
            }

            public void setChoose(int choose) {
                this.choose = choose;
            }
        }
    }
}
