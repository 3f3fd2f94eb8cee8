/*
 * Holds an album's detail page: AlbumBean gives its text, HTML page, cover, counts and
 * subscription state, and VoiceBean gives one page of its tracks as AudioBaseData records with the
 * page count. Accessors only store and return, so missing objects stay null and missing ints stay
 * 0.
 */
package com.lc.liankangapp.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to album/getAlbumInfo: the album and one page of its tracks.
 */
public class ZhuanjiDetailDate extends BaseResponse {

    private AlbumBean album;
    private VoiceBean voice;

    public AlbumBean getAlbum() {
        return album;
    }

    public void setAlbum(AlbumBean album) {
        this.album = album;
    }

    public VoiceBean getVoice() {
        return voice;
    }

    public void setVoice(VoiceBean voice) {
        this.voice = voice;
    }

    public static class AlbumBean {

        private String title;
        private String description;
        /**
         * The album page as HTML.
         */
        private String info;
        private String coverImg;
        /**
         * Play count as text; not parsed into a number.
         */
        private String timesPlay;
        /**
         * voiceCount, videoNum and commentNum are ints, so any of them missing from the reply
         * reads 0.
         */
        private int voiceCount;
        private int videoNum;
        private int commentNum;
        /**
         * 1 when the user subscribes to the album.
         */
        private int cFlag;
        /**
         * Number of subscribers.
         */
        @SerializedName("collections")
        private int collectionsX;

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

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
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

        public int getVideoNum() {
            return videoNum;
        }

        public void setVideoNum(int videoNum) {
            this.videoNum = videoNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        /**
         * An unset cFlag reads 0, which does not match the subscribed value 1.
         */
        public int getCFlag() {
            return cFlag;
        }

        public void setCFlag(int cFlag) {
            this.cFlag = cFlag;
        }

        /**
         * Gson fills collectionsX from the reply key "collections" through the SerializedName
         * annotation, so the field can be renamed freely, but the key string must stay as it is.
         */
        public int getCollectionsX() {
            return collectionsX;
        }

        public void setCollectionsX(int collectionsX) {
            this.collectionsX = collectionsX;
        }
    }

    /**
     * pages is the track page count, while records holds only the current page of tracks.
     */
    public static class VoiceBean {

        private int pages;
        /**
         * Elements are AudioBaseData, the same type VoiceListBean.setRecords takes, so this list
         * can be handed over without conversion.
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
