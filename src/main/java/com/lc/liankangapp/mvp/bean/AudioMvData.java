/*
 * Holds a video album reply in three parts: the album's own data, the opened video and the album's
 * episode list. VideoBean extends VideoListBean, so the opened video can go anywhere a list entry
 * is accepted, such as the header display that also takes tapped episodes. The nested beans are
 * Serializable, so they can be put in a Bundle as they are.
 */
package com.lc.liankangapp.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.liankangapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to video/getVideoById: an album of videos.
 */
public class AudioMvData extends BaseResponse {

    /**
     * Title, counts and subscription state of the whole album, separate from any single episode.
     */
    private AlbumBean album;
    /**
     * Null when the reply lacks it; then no episode is shown for the opened video.
     */
    private VideoBean video;
    /**
     * Episodes in the order the reply lists them; null when the key is missing.
     */
    private List<VideoListBean> videoList;

    public AlbumBean getAlbum() {
        return album;
    }

    public void setAlbum(AlbumBean album) {
        this.album = album;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * Counts are kept as sent: timesPlay is a string, while voiceCount and the subscriber count
     * are ints.
     */
    public static class AlbumBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String title;
        private String description;
        private String timesPlay;
        private int voiceCount;
        /**
         * 1 when the user subscribes to the album.
         */
        public int cFlag;
        /**
         * Number of subscribers.
         */
        @SerializedName("collections")
        private int collectionsX;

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

        /**
         * Read through this getter; the JSON key is "collections", and only the Java field name
         * differs.
         */
        public int getCollectionsX() {
            return collectionsX;
        }

        public void setCollectionsX(int collectionsX) {
            this.collectionsX = collectionsX;
        }
    }

    /** The opened video: its title and cover as in the list, and the album page. */
    public static class VideoBean extends VideoListBean {

        /**
         * A fixed version id keeps Java deserialization from rejecting an object only because the
         * class was recompiled; changing fields can still break it.
         */
        private static final long serialVersionUID = 1L;

        /**
         * The album page as HTML.
         */
        private String info;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * An episode list entry with only a title and a cover.
     */
    public static class VideoListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String coverImg;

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
    }
}
