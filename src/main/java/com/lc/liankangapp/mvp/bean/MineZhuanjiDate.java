/*
 * Holds one page of album records. The reply carries a PageBean, which holds the total page count
 * and a list of RecordsBean rows; each row has an id, title, cover picture, play count and file
 * count. Every member is a plain getter or setter with no checks, so a field that is never set
 * keeps its Java default: null for objects and strings, 0 for ints.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to user/getMyAlbum: one page of a user's albums.
 */
public class MineZhuanjiDate extends BaseResponse {

    /**
     * Stays null until set, so getPage() can return null.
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
         * Total number of pages, not the size of records; a requested page index can be compared
         * with it to see whether more pages remain.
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
         * One album row in the page.
         */
        public static class RecordsBean {

            private int id;
            private String title;
            private String coverImg;
            /**
             * The play count is kept as text, so it is shown exactly as received and is not
             * parsed.
             */
            private String timesPlay;
            /**
             * Number of files in the album, as an int, so it is 0 when unset.
             */
            private int fileNum;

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

            public String getTimesPlay() {
                return timesPlay;
            }

            public void setTimesPlay(String timesPlay) {
                this.timesPlay = timesPlay;
            }

            public int getFileNum() {
                return fileNum;
            }

            public void setFileNum(int fileNum) {
                this.fileNum = fileNum;
            }
        }
    }
}
