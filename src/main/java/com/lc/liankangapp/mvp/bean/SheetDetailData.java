/*
 * Holds a playlist's details, its tracks and its comment count. The same PlaylistBean type goes
 * into playlist or playList depending on which request answered, so reading code must use the
 * getter that matches its request. The field that is not set stays null. Tracks sit in
 * PlaylistBean's vocieList as AudioBaseData, while voice holds a separate VoiceListBean, and only
 * CommentBean is Serializable.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to playlist/getPlayListById (playlist) and playlist/getMyPlayListInfo (playList): a
 * playlist, its tracks and its comment count.
 */
public class SheetDetailData extends BaseResponse {

    /**
     * Filled by one of the two replies; null when the other reply was read.
     */
    private PlaylistBean playlist;
    /**
     * Differs from playlist only by the capital L; both getters exist, and calling the wrong one
     * returns null.
     */
    private PlaylistBean playList;
    /**
     * A VoiceListBean, a type separate from the AudioBaseData tracks in the playlist.
     */
    private VoiceListBean voice;
    /**
     * Carries only the total comment count, no comment bodies.
     */
    private CommentBean comment;

    public PlaylistBean getPlaylist() {
        return playlist;
    }

    public void setPlaylist(PlaylistBean playlist) {
        this.playlist = playlist;
    }

    public PlaylistBean getPlayList() {
        return playList;
    }

    public void setPlayList(PlaylistBean playList) {
        this.playList = playList;
    }

    public VoiceListBean getVoice() {
        return voice;
    }

    public void setVoice(VoiceListBean voice) {
        this.voice = voice;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    /**
     * One playlist, whichever of the two fields holds it.
     */
    public static class PlaylistBean {

        private int id;
        private String title;
        private String description;
        private String coverImg;
        /**
         * Play count as text, not parsed.
         */
        private String timesPlay;
        /**
         * The playlist page as HTML.
         */
        private String info;
        /**
         * Track count as given, held apart from vocieList, so it need not equal that list's size.
         */
        private int voiceCount;
        /**
         * 1 when the user collected the playlist.
         */
        public int cFlag;
        /**
         * Number of collections as an int, 0 when unset.
         */
        private int collections;
        /**
         * Tracks of the playlist as AudioBaseData items; null until set.
         */
        private List<AudioBaseData> vocieList;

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

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getVoiceCount() {
            return voiceCount;
        }

        public void setVoiceCount(int voiceCount) {
            this.voiceCount = voiceCount;
        }

        public int getCollections() {
            return collections;
        }

        public void setCollections(int collections) {
            this.collections = collections;
        }

        public List<AudioBaseData> getVocieList() {
            return vocieList;
        }

        public void setVocieList(List<AudioBaseData> vocieList) {
            this.vocieList = vocieList;
        }
    }

    /**
     * Serializable, so the count can be passed on its own in a Bundle or Intent.
     */
    public static class CommentBean implements Serializable {

        /**
         * Fixed serialization version; if it changes, older serialized copies can no longer be
         * read back.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Comment total, 0 when unset.
         */
        private int total;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
