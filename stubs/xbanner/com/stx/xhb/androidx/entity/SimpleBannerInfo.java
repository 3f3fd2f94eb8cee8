package com.stx.xhb.androidx.entity;

/**
 * Stand-in for XBanner (com.stx.xhb.androidx): base class for banner items; subclasses tell where
 * their image comes from.
 */
public abstract class SimpleBannerInfo implements BaseBannerInfo {
}
