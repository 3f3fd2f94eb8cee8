/*
 * Holds one page of playlists as nested plain data. The reply carries a PageBean, which carries a
 * list of RecordsBean rows. Each row gives a playlist's id, title, description, cover picture,
 * play count as text and number of audio items. Every accessor only reads or writes its own field,
 * so no member depends on another or on the order of calls.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to playlist/getPlayListAll: one page of playlists.
 */
public class SheetTypeBean extends BaseResponse {

    /**
     * Stays null until set, so reaching the rows through getPage().getRecords() throws a
     * NullPointerException when no page was set.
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
         * Null rather than empty when unset, so check before iterating or reading its size.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * timesPlay is kept as text while voiceCount is an int: an unset int reads as 0, an unset
         * String as null.
         */
        public static class RecordsBean {

            private int id;
            private String title;
            private String description;
            private String coverImg;
            private String timesPlay;
            private int voiceCount;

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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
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

            public int getVoiceCount() {
                return voiceCount;
            }

            public void setVoiceCount(int voiceCount) {
                this.voiceCount = voiceCount;
            }
        }
    }
}
