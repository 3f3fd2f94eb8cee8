package com.stx.xhb.androidx.entity;

/**
 * Stand-in for XBanner (com.stx.xhb.androidx): an item of the banner's data.
 */
public interface BaseBannerInfo {

    /** What the item's image is loaded from (a URL, a resource id, ...). */
    Object getXBannerUrl();
}
