package com.lc.liankangapp.view.banner;

/**
 * One page of a CustomBanner or of a picture list: the picture to show, with the link and id it
 * came with.
 */
public class HomeBannerEntity {

    private String id;
    private String picurl;
    private String linkurl;

    public void setId(String id) {
        this.id = id;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    /**
     * The address of the picture shown on this page, the one given to setPicurl.
     */
    public String getBannerUrl() {
        return picurl;
    }
}
