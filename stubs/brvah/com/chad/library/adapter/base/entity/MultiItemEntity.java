package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): an item of a
 * BaseMultiItemQuickAdapter, telling which registered layout its row uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
