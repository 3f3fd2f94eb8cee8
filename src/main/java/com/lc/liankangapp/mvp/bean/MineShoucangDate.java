/*
 * Holds the user's collected goods as a flat list with no page wrapper, unlike the paged replies
 * beside it. Each ListBean mixes fields from the reply with a type flag set on the device, so the
 * same objects also serve as list state.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to goods/getUserGoods: the goods the user collected.
 */
public class MineShoucangDate extends BaseResponse {

    /**
     * The whole list arrives in one reply; null when absent.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String goodsName;
        private String coverImg;
        private String truePrice;
        /**
         * Set on the phone: 1 normally, 2 when ticked in edit mode.
         */
        private int type;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
