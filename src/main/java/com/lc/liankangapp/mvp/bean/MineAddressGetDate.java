/*
 * Holds one address under address. It has the same name, mobile and location fields as
 * MineAddressDate.DefaultBean, plus an isDefault flag but no id field. Values are plain text and
 * an int, kept as they arrive with no checking.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

/**
 * Reply to userAddress/userAddressInfo: one address to edit.
 */
public class MineAddressGetDate extends BaseResponse {

    /**
     * Stays null until set, so getAddress() must be checked before its fields are read.
     */
    private AddressBean address;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    /**
     * AddressBean differs from MineAddressDate.DefaultBean only in having isDefault and lacking
     * id.
     */
    public static class AddressBean {

        private String name;
        private String mobile;
        private String province;
        private String city;
        private String area;
        /**
         * This inner address is the free-text line, distinct from the outer field of the same name
         * that holds the whole AddressBean.
         */
        private String address;
        /**
         * 1 for the default address.
         */
        private int isDefault;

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

        /**
         * Test with == 1. The int stays 0 until set, so an unset flag reads as not the default
         * address.
         */
        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
