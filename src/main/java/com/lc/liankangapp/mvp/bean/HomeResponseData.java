/*
 * Holds the home screen's sections in one reply type: two advert lists, a single popup advert,
 * five voice lists sharing the VoiceListBean type, and a video. One type serves several replies,
 * so a field a given reply does not set stays null. AdvertiseListBean extends the XBanner
 * library's SimpleBannerInfo and returns coverImg from getXBannerUrl, so the banner loads the
 * cover image.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.presenter.SelectVideoBean;
import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.List;

/**
 * Reply to home/page, home/hotVoiceList and home/voiceList.
 */
public class HomeResponseData extends BaseResponse {

    /**
     * Both advert lists use AdvertiseListBean, so each entry carries coverImg, url and type and
     * can feed an XBanner directly.
     */
    private List<AdvertiseListBean> bannerList;
    private List<AdvertiseListBean> advertiseList;
    /**
     * The one-off popup advert.
     */
    private AdvertiseListBean ejectto;
    /**
     * The five voice lists share one type, VoiceListBean, and differ only by the field they arrive
     * in.
     */
    private VoiceListBean pageVoice;
    private VoiceListBean pageplayList;
    private VoiceListBean guessLikeList;
    private VoiceListBean selectVoiceList;
    private VoiceListBean hotVoiceList;
    /**
     * Reuses the nested VideoBean of SelectVideoBean from the presenter package.
     */
    private SelectVideoBean.VideoBean video;

    public List<AdvertiseListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<AdvertiseListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<AdvertiseListBean> getAdvertiseList() {
        return advertiseList;
    }

    public void setAdvertiseList(List<AdvertiseListBean> advertiseList) {
        this.advertiseList = advertiseList;
    }

    public AdvertiseListBean getEjectto() {
        return ejectto;
    }

    public void setEjectto(AdvertiseListBean ejectto) {
        this.ejectto = ejectto;
    }

    public VoiceListBean getPageVoice() {
        return pageVoice;
    }

    public void setPageVoice(VoiceListBean pageVoice) {
        this.pageVoice = pageVoice;
    }

    public VoiceListBean getPageplayList() {
        return pageplayList;
    }

    public void setPageplayList(VoiceListBean pageplayList) {
        this.pageplayList = pageplayList;
    }

    public VoiceListBean getGuessLikeList() {
        return guessLikeList;
    }

    public void setGuessLikeList(VoiceListBean guessLikeList) {
        this.guessLikeList = guessLikeList;
    }

    public VoiceListBean getSelectVoiceList() {
        return selectVoiceList;
    }

    public void setSelectVoiceList(VoiceListBean selectVoiceList) {
        this.selectVoiceList = selectVoiceList;
    }

    public VoiceListBean getHotVoiceList() {
        return hotVoiceList;
    }

    public void setHotVoiceList(VoiceListBean hotVoiceList) {
        this.hotVoiceList = hotVoiceList;
    }

    public SelectVideoBean.VideoBean getVideo() {
        return video;
    }

    public void setVideo(SelectVideoBean.VideoBean video) {
        this.video = video;
    }

    /**
     * A banner page or an advert.
     */
    public static class AdvertiseListBean extends SimpleBannerInfo {

        /**
         * coverImg is what getXBannerUrl returns, so it is the image the banner loads. url is free
         * text whose meaning turns on type.
         */
        private String coverImg;
        private String url;
        /**
         * "2" opens the goods whose id is url; any other type opens url in a web page.
         */
        private String type;

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        /**
         * Example: type "2" with url "15" opens goods 15, while type "1" treats url as a web
         * address.
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * Hands XBanner the cover image. A null coverImg is passed on as is.
         */
        @Override
        public Object getXBannerUrl() {
            return coverImg;
        }
    }
}
