/*
 * Gathers everything shown for a single goods into one reply. GoodsBean holds the name, HTML page,
 * banner pictures, prices, sales, shipping cost, collected flag and service labels. GoodsItemsBean
 * lists the spec groups and their options, and StgoodsBean rows each hold one option combination
 * with its own stock, prices and picture. Hot goods, parameter name/value pairs and reviews sit
 * beside them. Groups and combinations line up only through text: a combination's
 * goodsStandardNames joins one option per group. All accessors are plain field reads and writes,
 * and isHx is a public field read directly.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to goods/info: one goods with its specs, services, parameters, reviews and related goods.
 */
public class ShopDetailDate extends BaseResponse {

    /**
     * Each of these stays null until set, and the lists stay null rather than empty, so callers
     * check before dereferencing or iterating.
     */
    private GoodsBean goods;
    private GoodsItemsBean goodsItems;
    private List<StgoodsBean> stgoods;
    private List<HotGoodsBean> hotGoods;
    private List<ParameterBean> parameter;
    private List<CommentBean> comment;
    /**
     * 1 shows the customer-service entry.
     */
    public int isHx;

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public GoodsItemsBean getGoodsItems() {
        return goodsItems;
    }

    public void setGoodsItems(GoodsItemsBean goodsItems) {
        this.goodsItems = goodsItems;
    }

    public List<StgoodsBean> getStgoods() {
        return stgoods;
    }

    public void setStgoods(List<StgoodsBean> stgoods) {
        this.stgoods = stgoods;
    }

    public List<HotGoodsBean> getHotGoods() {
        return hotGoods;
    }

    public void setHotGoods(List<HotGoodsBean> hotGoods) {
        this.hotGoods = hotGoods;
    }

    public List<ParameterBean> getParameter() {
        return parameter;
    }

    public void setParameter(List<ParameterBean> parameter) {
        this.parameter = parameter;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    /**
     * Prices and shipping cost are decimal text, so a total must parse each first: truePrice
     * "19.90" plus defaultTrafficCost "6.00" gives 25.90.
     */
    public static class GoodsBean {

        private String goodsName;
        /**
         * The goods page as HTML.
         */
        private String goodsInfo;
        /**
         * Comma-separated picture addresses for the banner.
         */
        private String imgs;
        private String price;
        private String truePrice;
        /**
         * An int, so an unset count reads as 0 rather than null.
         */
        private int soldCount;
        /**
         * Shipping cost as a number in text, e.g. "6.00".
         */
        private String defaultTrafficCost;
        /**
         * 1 when the user collected the goods.
         */
        private int gFlag;
        /**
         * Each entry carries only a title, so the list is a set of labels; null when unset.
         */
        private List<ServicesBean> services;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(String goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTruePrice() {
            return truePrice;
        }

        public void setTruePrice(String truePrice) {
            this.truePrice = truePrice;
        }

        public int getSoldCount() {
            return soldCount;
        }

        public void setSoldCount(int soldCount) {
            this.soldCount = soldCount;
        }

        public String getDefaultTrafficCost() {
            return defaultTrafficCost;
        }

        public void setDefaultTrafficCost(String defaultTrafficCost) {
            this.defaultTrafficCost = defaultTrafficCost;
        }

        public int getGFlag() {
            return gFlag;
        }

        public void setGFlag(int gFlag) {
            this.gFlag = gFlag;
        }

        public List<ServicesBean> getServices() {
            return services;
        }

        public void setServices(List<ServicesBean> services) {
            this.services = services;
        }

        public static class ServicesBean {

            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Adds one more level, so the groups are reached by getGoodsItems().getList(). Each ListBean's
     * item text splits on commas into that group's options: "red,blue" gives two options.
     */
    public static class GoodsItemsBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Name of the spec group, e.g. a colour.
             */
            private String name;
            /**
             * The group's options, comma-separated.
             */
            private String item;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }
        }
    }

    /**
     * One purchasable combination. A choice matches a row when the chosen options, one per group,
     * joined with commas in group order, equal goodsStandardNames. For example, colour "red,blue"
     * and size "S,M" yield four combinations such as "red,S" and "blue,M".
     */
    public static class StgoodsBean {

        /**
         * The combination's own id, distinct from goodsId, which names the goods it belongs to.
         */
        private int id;
        private int goodsId;
        /**
         * The chosen options of this combination, comma-separated in group order.
         */
        private String goodsStandardNames;
        private String standardImg;
        /**
         * Stock is held per combination, so each pick can have a different quantity; an unset
         * value reads as 0.
         */
        private int stock;
        /**
         * Per-combination prices as text, separate from the prices in GoodsBean.
         */
        private String price;
        private String truePrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsStandardNames() {
            return goodsStandardNames;
        }

        public void setGoodsStandardNames(String goodsStandardNames) {
            this.goodsStandardNames = goodsStandardNames;
        }

        public String getStandardImg() {
            return standardImg;
        }

        public void setStandardImg(String standardImg) {
            this.standardImg = standardImg;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTruePrice() {
            return truePrice;
        }

        public void setTruePrice(String truePrice) {
            this.truePrice = truePrice;
        }
    }

    /**
     * A related-goods tile with only id, cover picture and price as text, and no name.
     */
    public static class HotGoodsBean {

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
     * One name/value row of the goods' parameter table, both held as text.
     */
    public static class ParameterBean {

        private String parameterName;
        private String parameterItem;

        public String getParameterName() {
            return parameterName;
        }

        public void setParameterName(String parameterName) {
            this.parameterName = parameterName;
        }

        public String getParameterItem() {
            return parameterItem;
        }

        public void setParameterItem(String parameterItem) {
            this.parameterItem = parameterItem;
        }
    }

    /**
     * One review. goodsScore is an int and reads 0 when unset. images needs a null check before it
     * is split on commas, and standard holds the reviewed spec as text.
     */
    public static class CommentBean {

        private String userName;
        private String headImg;
        /**
         * The time is kept as the text received, not as a date type.
         */
        private String createTime;
        private String content;
        private int goodsScore;
        /**
         * Comma-separated image addresses, or null.
         */
        private String images;
        private String standard;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getGoodsScore() {
            return goodsScore;
        }

        public void setGoodsScore(int goodsScore) {
            this.goodsScore = goodsScore;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }
    }
}
