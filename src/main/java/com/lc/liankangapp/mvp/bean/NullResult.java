/*
 * XBanner item type whose getXBannerUrl always returns null, so the banner gets no image source
 * from it.
 */
package com.lc.liankangapp.mvp.bean;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.io.Serializable;

public class NullResult extends SimpleBannerInfo implements Serializable {
    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
