/*
 * Holds one page of videos: the wrapper's VideoBean contains RecordsBean items, each with id,
 * title, cover and an access flag. RecordsBean is declared beside VideoBean, not inside it, so it
 * is named SelectVideoBean.RecordsBean.
 */
package com.lc.liankangapp.mvp.presenter;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to video/getVideoAll: one page of videos. Its VideoBean is also the video part of the home
 * page reply.
 */
public class SelectVideoBean extends BaseResponse {

    private VideoBean video;

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public static class VideoBean {

        /**
         * Only the records list is kept, with no page count, unlike the album video reply.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }
    }

    /**
     * One video entry; only id and privileges are numeric.
     */
    public static class RecordsBean {

        private int id;
        private String title;
        private String coverImg;
        /**
         * 0 means members only.
         */
        private int privileges;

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

        /**
         * An int left unset reads 0, which the field's rule treats as members only, so a reply
         * missing the flag locks the video.
         */
        public int getPrivileges() {
            return privileges;
        }

        public void setPrivileges(int privileges) {
            this.privileges = privileges;
        }
    }
}
