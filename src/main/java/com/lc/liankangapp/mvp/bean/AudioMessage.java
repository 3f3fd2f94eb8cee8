/*
 * Serializable carrier of seven fields: fomeVideo, type, audio_id, picurl, isPlay, tittle and tip.
 * Each is reached through a plain getter and setter, so a whole instance can be passed on through
 * Java serialization.
 */
package com.lc.liankangapp.mvp.bean;

import java.io.Serializable;

public class AudioMessage implements Serializable {
    private String fomeVideo;

    private String type;


    /**
     * Primitive int, so an instance whose id was never set reports 0 rather than null.
     */
    private int  audio_id;
    private String picurl;
    /**
     * Held as a String, not a boolean, so callers must compare its text.
     */
    private String isPlay;
    private String tittle;
    private String tip;

    public String getFomeVideo() {
        return fomeVideo;
    }

    public void setFomeVideo(String fomeVideo) {
        this.fomeVideo = fomeVideo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(int audio_id) {
        this.audio_id = audio_id;
    }



    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }


    public String getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
