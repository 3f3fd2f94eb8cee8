/*
 * Serializable reply envelope from the server: a numeric code and a message that callers inspect
 * (the presenters here treat code 0 as success and show msg otherwise), plus optional payload
 * fields for collect state, counts, an image URL and media details.
 */
package com.lc.liankangapp.mvp.model;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization of this class stable when fields are
     * added.
     */
    private static final long serialVersionUID = -6602365878131231515L;
    public long code;
    public String msg;
    public int cFlag;//1 当前已收藏  0   没有收藏

    public int getcFlag() {
        return cFlag;
    }

    public void setcFlag(int cFlag) {
        this.cFlag = cFlag;
    }

    public int res;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int collections;

    public int getCollections() {
        return collections;
    }

    public void setCollections(int collections) {
        this.collections = collections;
    }

    public String imageUrl;

    /**
     * Exposes the imageUrl field under the accessor name Imgurl.
     */
    public String getImgurl() {
        return imageUrl;
    }

    public void setImgurl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int isDownload;
    public String likes;
    public String videoUrl;
    public String title;
    public String voiceUrl;
}
