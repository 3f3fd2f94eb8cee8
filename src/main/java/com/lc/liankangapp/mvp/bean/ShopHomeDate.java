/*
 * Models the shop front page as four independent lists: banner slides with a target address, goods
 * tiles, goods categories with a name and icon, and hot sections that each pair a cover picture
 * with their own goods list. Two different nested classes are both named GoodsListBean. The outer
 * one has no name field, while HotListBean.GoodsListBean also carries goodsName, so a value of one
 * type cannot be passed where the other is expected. Every accessor only reads or writes its
 * field.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to goodsMenu/page: the shop front page.
 */
public class ShopHomeDate extends BaseResponse {

    /**
     * Each list stays null until set, so a page missing a section needs a null check before the
     * list's size is read.
     */
    private List<BannerListBean> bannerList;
    private List<GoodsListBean> goodsList;
    private List<GtListBean> gtList;
    private List<HotListBean> hotList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<GtListBean> getGtList() {
        return gtList;
    }

    public void setGtList(List<GtListBean> gtList) {
        this.gtList = gtList;
    }

    public List<HotListBean> getHotList() {
        return hotList;
    }

    public void setHotList(List<HotListBean> hotList) {
        this.hotList = hotList;
    }

    /**
     * coverImg is the picture shown and url is the slide's target as text. id is an int and reads
     * 0 when unset.
     */
    public static class BannerListBean {

        private int id;
        private String coverImg;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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
    }

    /**
     * Same three fields as ShopChangeDate.GoodsListBean, but a separate type, so rows cannot be
     * moved between the two without copying.
     */
    public static class GoodsListBean {

        private int id;
        private String coverImg;
        private String truePrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getTruePrice() {
            return truePrice;
        }

        public void setTruePrice(String truePrice) {
            this.truePrice = truePrice;
        }
    }

    /**
     * A goods category shown on the front page.
     */
    public static class GtListBean {

        /**
         * The category id is an int, 0 when unset; typeName and typeIco are held as text.
         */
        private int id;
        private String typeName;
        private String typeIco;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeIco() {
            return typeIco;
        }

        public void setTypeIco(String typeIco) {
            this.typeIco = typeIco;
        }
    }

    /**
     * One hot section. Its goodsList is typed as the GoodsListBean declared inside this class, not
     * the outer one, because the inner declaration shadows the outer name here.
     */
    public static class HotListBean {

        private String coverImg;
        private List<GoodsListBean> goodsList;

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * Code outside HotListBean must write HotListBean.GoodsListBean for this type; the bare
         * name there means the outer class, which lacks goodsName.
         */
        public static class GoodsListBean {

            private int id;
            private String goodsName;
            private String coverImg;
            private String truePrice;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getTruePrice() {
                return truePrice;
            }

            public void setTruePrice(String truePrice) {
                this.truePrice = truePrice;
            }
        }
    }
}
