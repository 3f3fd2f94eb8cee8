/*
 * Maps one address, sent under the JSON key "default", onto the field defaultX through Gson's
 * @SerializedName. The address is split into name, mobile, province, city, area and a free-text
 * line, with an int id. When the reply carries no "default" object, defaultX stays null, so
 * getDefaultX() needs a null check before its fields are read.
 */
package com.lc.liankangapp.mvp.bean;

import com.google.gson.annotations.SerializedName;
import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to userAddress/getDefault. The address sits under the key "default".
 */
public class MineAddressDate extends BaseResponse {

    /**
     * default is a Java keyword, so the field cannot share the key's name. The annotation makes
     * Gson read and write defaultX under "default". Renaming the Java field keeps the mapping, but
     * changing the annotation value loses it.
     */
    @SerializedName("default")
    private DefaultBean defaultX;

    public DefaultBean getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(DefaultBean defaultX) {
        this.defaultX = defaultX;
    }

    public static class DefaultBean {

        /**
         * An int that stays 0 when the reply has no id key.
         */
        private int id;
        private String name;
        private String mobile;
        /**
         * province, city, area and address are four separate strings; nothing here joins them into
         * one line.
         */
        private String province;
        private String city;
        private String area;
        private String address;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
