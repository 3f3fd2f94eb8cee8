package com.lc.liankangapp.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of tracks. It is the page of a paged reply (records, pages, total), one day of the play
 * history (date, page), and the play list handed to the player, which also carries the album the
 * tracks belong to.
 */
public class VoiceListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AudioBaseData> records;
    private int pages;
    private int total;
    /**
     * The day of a play-history group.
     */
    private String date;
    /**
     * The tracks of a play-history group.
     */
    private List<AudioBaseData> page;
    private int albumId;
    private String albumName;
    private String albumImg;
    private String albumIntroduce;

    public List<AudioBaseData> getRecords() {
        return records;
    }

    public void setRecords(List<AudioBaseData> records) {
        this.records = records;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AudioBaseData> getPage() {
        return page;
    }

    public void setPage(List<AudioBaseData> page) {
        this.page = page;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getAlbumIntroduce() {
        return albumIntroduce;
    }

    public void setAlbumIntroduce(String albumIntroduce) {
        this.albumIntroduce = albumIntroduce;
    }
}
