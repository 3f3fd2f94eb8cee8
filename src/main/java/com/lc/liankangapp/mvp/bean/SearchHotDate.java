/*
 * BaseResponse subtype exposing a public list of RecordsBean entries, each a plain record of id,
 * content, searchTime, searchBy, isDel and isDisplay with no logic.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

public class SearchHotDate extends BaseResponse {
    /**
     * Public and never initialised, so it is null rather than empty until assigned; check for null
     * before iterating.
     */
    public List<RecordsBean> list;

    public static class RecordsBean {

        private int id;
        private String content;
        private String searchTime;
        private String searchBy;
        /**
         * Kept as text rather than a number or boolean, so compare it with equals, not ==.
         */
        private String isDel;
        /**
         * Public with no getter or setter, unlike the private fields above; as an int it reads 0
         * when never set.
         */
        public int isDisplay;//是否展示

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSearchTime() {
            return searchTime;
        }

        public void setSearchTime(String searchTime) {
            this.searchTime = searchTime;
        }

        public String getSearchBy() {
            return searchBy;
        }

        public void setSearchBy(String searchBy) {
            this.searchBy = searchBy;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }
    }

}
