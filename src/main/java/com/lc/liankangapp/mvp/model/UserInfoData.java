package com.lc.liankangapp.mvp.model;

/**
 * Element of the list that CommonService.getUserInfo(path, query) parses. No screen calls that
 * endpoint, so nothing reads a field of it yet.
 */
public class UserInfoData {
}
