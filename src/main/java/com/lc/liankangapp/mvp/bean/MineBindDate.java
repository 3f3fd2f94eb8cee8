/*
 * Response type that extends BaseResponse and wraps a MapBean with three String fields, hasWb,
 * hasWx and hasQq, each with plain accessors.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

public class MineBindDate extends BaseResponse {

    /**
     * Null until set, so check getMap() before reading any of the three fields.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {
        /**
         * Strings, not booleans, so callers must compare their text.
         */
        private String hasWb;
        private String hasWx;
        private String hasQq;

        public String getHasWb() {
            return hasWb;
        }

        public void setHasWb(String hasWb) {
            this.hasWb = hasWb;
        }

        public String getHasWx() {
            return hasWx;
        }

        public void setHasWx(String hasWx) {
            this.hasWx = hasWx;
        }

        public String getHasQq() {
            return hasQq;
        }

        public void setHasQq(String hasQq) {
            this.hasQq = hasQq;
        }
    }
}
