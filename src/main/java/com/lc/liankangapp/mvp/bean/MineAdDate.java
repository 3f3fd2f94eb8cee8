/*
 * Carries the advertising page under info. It holds a header image, an HTML fragment, a contact
 * mobile and email, and a list of cooperation cases. Each case has caseName, coverImg, img and
 * info. All values are text or lists of text objects, with no parsing or checking here.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to cooperation/getCooperation: the advertising and cooperation page.
 */
public class MineAdDate extends BaseResponse {

    /**
     * Stays null until set, so getInfo() must be checked before any inner field is read.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String img;
        /**
         * An HTML fragment.
         */
        private String advertise;
        /**
         * Contact details kept as plain text; no format checking happens here.
         */
        private String mobile;
        private String email;
        /**
         * May be null or empty; entries keep the order the list holds them in.
         */
        private List<CooperationBean> cooperation;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Returns the HTML markup untouched. It needs an HTML-aware view, such as a WebView or
         * Html.fromHtml, to show as formatted text.
         */
        public String getAdvertise() {
            return advertise;
        }

        public void setAdvertise(String advertise) {
            this.advertise = advertise;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public List<CooperationBean> getCooperation() {
            return cooperation;
        }

        public void setCooperation(List<CooperationBean> cooperation) {
            this.cooperation = cooperation;
        }

        /**
         * Each case holds two separate image strings, coverImg and img, which are never merged.
         */
        public static class CooperationBean {

            private String caseName;
            private String coverImg;
            private String img;
            /**
             * This info is a String on the case and is unrelated to the outer InfoBean field of
             * MineAdDate, despite the shared name.
             */
            private String info;

            public String getCaseName() {
                return caseName;
            }

            public void setCaseName(String caseName) {
                this.caseName = caseName;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }
        }
    }
}
