package com.lc.liankangapp.mvp.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One track. It comes from the server inside lists, travels between screens inside a VoiceListBean,
 * is posted on EventBus while it plays, and is also the LitePal row of a downloaded track.
 */
public class AudioBaseData extends LitePalSupport implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String description;
    /**
     * The track page as HTML.
     */
    private String info;
    private String duration;
    private String coverImg;
    private String timesPlay;
    private String path;
    private String voiceName;
    /**
     * Set when the track has a video; empty or null otherwise.
     */
    private String videoId;
    /**
     * Number of tracks, when the row stands for a playlist.
     */
    private int voiceCount;
    /**
     * 0 means members only.
     */
    public int privileges;
    /**
     * 1 when the user collected the track.
     */
    public int cFlag;
    /**
     * The album the track belongs to; set from voice/getVoiceById.
     */
    private AlbumBean album;
    /**
     * Where the downloaded file is stored.
     */
    public String localPath;
    /**
     * The download task's id.
     */
    public long taskid;
    public int albumId;
    public String albumName;
    public String albumImg;
    public String albumIntroduce;
    public String albumTitle;
    /**
     * Download progress in percent.
     */
    public int percent;
    /**
     * Position in the play list while playing.
     */
    public int index;
    public boolean isPlaying;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVoiceCount() {
        return voiceCount;
    }

    public void setVoiceCount(int voiceCount) {
        this.voiceCount = voiceCount;
    }

    public int getPrivileges() {
        return privileges;
    }

    public void setPrivileges(int privileges) {
        this.privileges = privileges;
    }

    public int getcFlag() {
        return cFlag;
    }

    public void setcFlag(int cFlag) {
        this.cFlag = cFlag;
    }

    public AlbumBean getAlbum() {
        return album;
    }

    public void setAlbum(AlbumBean album) {
        this.album = album;
    }

    public static class AlbumBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private int id;
        private String title;
        private String coverImg;
        private String description;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
