/*
 * Holds the reply that loads a playlist for editing: the wrapper carries one PlayListBean with the
 * playlist's title, description, cover, type and its tracks as VocieListBean items. Every accessor
 * only stores and returns a value, with no checks or conversion, so any field the reply leaves out
 * stays null, or 0 for the int id.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to playlist/getMyPlayListInfo for editing: the playlist and its tracks.
 */
public class TingDanListResult extends BaseResponse {

    /**
     * Null until set, so callers of getPlayList() must handle a reply that lacks it before reading
     * any playlist field.
     */
    private PlayListBean playList;

    public PlayListBean getPlayList() {
        return playList;
    }

    public void setPlayList(PlayListBean playList) {
        this.playList = playList;
    }

    /**
     * Static nested class, so it can be built and filled without an outer TingDanListResult.
     */
    public static class PlayListBean {

        private String title;
        private String description;
        private String coverImg;
        /**
         * "0" or null for sound, anything else for video.
         */
        private String type;
        /**
         * Stays null when absent rather than becoming an empty list, so check it before iterating.
         */
        private List<VocieListBean> vocieList;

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

        /**
         * A check written as type.equals("0") throws on null, and "0".equals(type) returns false
         * for null, which would count as video; the null case must be tested on its own to treat
         * it as sound.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<VocieListBean> getVocieList() {
            return vocieList;
        }

        public void setVocieList(List<VocieListBean> vocieList) {
            this.vocieList = vocieList;
        }

        /**
         * One track of the playlist; duration and timesPlay are kept as strings exactly as
         * received and are not parsed into numbers here.
         */
        public static class VocieListBean {

            /**
             * An int, so a track sent without an id reads as 0.
             */
            private int id;
            private String title;
            private String coverImg;
            private String duration;
            private String timesPlay;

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

            public String getTimesPlay() {
                return timesPlay;
            }

            public void setTimesPlay(String timesPlay) {
                this.timesPlay = timesPlay;
            }
        }
    }
}
