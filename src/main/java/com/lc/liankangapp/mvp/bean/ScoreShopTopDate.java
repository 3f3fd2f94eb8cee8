/*
 * Holds the user's points balance and the shop's category list; each category is a ListBean with
 * an id and a name.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to integralGoods/getIntegralMenu: the user's points and the shop's goods categories.
 */
public class ScoreShopTopDate extends BaseResponse {

    /**
     * The user's points as an int, 0 when unset.
     */
    private int integration;
    /**
     * Categories in the order received; stays null until set.
     */
    private List<ListBean> list;

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Category id, kept apart from its display name.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
