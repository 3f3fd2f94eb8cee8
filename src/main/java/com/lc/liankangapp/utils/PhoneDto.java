package com.lc.liankangapp.utils;

/**
 * One contact entry read by PhoneUtil: the display name and one of its phone numbers.
 */
public class PhoneDto {
    private String name;
    private String telPhone;

    public PhoneDto(String name, String telPhone) {
        this.name = name;
        this.telPhone = telPhone;
    }

    public String getTelPhone() {
        return telPhone;
    }
}
