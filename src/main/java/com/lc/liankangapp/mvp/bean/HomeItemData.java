package com.lc.liankangapp.mvp.bean;

/**
 * Placeholder row of lists that are not filled yet.
 */
public class HomeItemData {

}
