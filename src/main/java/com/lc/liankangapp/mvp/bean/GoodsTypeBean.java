/*
 * Represents one spec group made on the phone. title names the group, and list holds one
 * GoodsTwoBean per option, each carrying its own chosen flag.
 */
package com.lc.liankangapp.mvp.bean;

import java.util.List;

/**
 * A spec group with its options, made on the phone for the spec chooser.
 */
public class GoodsTypeBean {

    private String title;
    /**
     * The type of each option is independent, so nothing here stops two options of one group from
     * both holding 2.
     */
    private List<GoodsTwoBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GoodsTwoBean> getList() {
        return list;
    }

    public void setList(List<GoodsTwoBean> list) {
        this.list = list;
    }

    public static class GoodsTwoBean {

        private String name;
        /**
         * 1 normally, 2 when chosen.
         */
        private int type;

        /**
         * The option text as it would appear among the comma-separated options.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
