/*
 * Describes one audio file by id, title, artist, length, size, path and album. It implements
 * Serializable, so a whole instance can be put into an Intent extra and read back on the other
 * side. Every field is a primitive or a String, so the object serializes without extra work.
 */
package com.lc.liankangapp.mvp.bean;

import java.io.Serializable;

/**
 * A music file found on the phone; returned to the sharing screen as the "audioData" extra.
 */
public class Music implements Serializable {

    /**
     * Fixed serialization version; if it changes, copies written with the old value can no longer
     * be read back.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private String artist;
    /**
     * Length in milliseconds.
     */
    private long duration;
    /**
     * Size in bytes.
     */
    private long size;
    /**
     * Path of the file.
     */
    private String url;
    private String album;
    /**
     * Album id, kept apart from id, which identifies the file itself.
     */
    private long album_id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }
}
