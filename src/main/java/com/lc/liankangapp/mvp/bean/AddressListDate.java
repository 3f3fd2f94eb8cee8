/*
 * Holds the user's saved addresses, one ListBean each, with a contact name and mobile beside the
 * place. The list is read straight from the parsed reply. A key missing from the reply leaves its
 * field at the Java default: null for strings, 0 for ints.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to userAddress/getUserAddressList.
 */
public class AddressListDate extends BaseResponse {

    /**
     * Null when the reply carries no list; callers must allow for that as well as for an empty
     * list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The place is held in four parts, from province through city and area down to the
     * street-level address.
     */
    public static class ListBean {

        /**
         * The server's id for this address; 0 if the reply left it out.
         */
        private int id;
        private String name;
        private String mobile;
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * 1 for the default address.
         */
        private int isDefault;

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

        /**
         * Any value other than 1 means not default, including 0 when the key is absent.
         */
        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
