/*
 * Holds the label groups for filtering playlists as a tree of ListBean nodes. A top-level node
 * carries firstNum and firstStr and lists its labels in styleList; each label is again a ListBean,
 * carrying secondNum and secondStr. The select flag lives only on the phone, so choosing a label
 * means flipping it on the node itself.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to style/getStyle: the label groups for filtering playlists.
 */
public class SheetLableData extends BaseResponse {

    /**
     * Top-level group nodes; stays null until set.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A label group (firstNum, firstStr) or a label in it (secondNum, secondStr).
     */
    public static class ListBean {

        /**
         * Group id, with its text in firstStr; 0 when unset.
         */
        private int firstNum;
        private String firstStr;
        /**
         * Label id inside a group, with its text in secondStr.
         */
        private int secondNum;
        private String secondStr;
        /**
         * Children of a group node; since the same type nests, a label node also has this field
         * and need not use it.
         */
        private List<ListBean> styleList;
        /**
         * Set on the phone: whether the label is chosen.
         */
        private boolean select;

        public int getFirstNum() {
            return firstNum;
        }

        public void setFirstNum(int firstNum) {
            this.firstNum = firstNum;
        }

        public String getFirstStr() {
            return firstStr;
        }

        public void setFirstStr(String firstStr) {
            this.firstStr = firstStr;
        }

        public int getSecondNum() {
            return secondNum;
        }

        public void setSecondNum(int secondNum) {
            this.secondNum = secondNum;
        }

        public String getSecondStr() {
            return secondStr;
        }

        public void setSecondStr(String secondStr) {
            this.secondStr = secondStr;
        }

        public List<ListBean> getStyleList() {
            return styleList;
        }

        public void setStyleList(List<ListBean> styleList) {
            this.styleList = styleList;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
