package com.chad.library.adapter.base.entity;

/** Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): an item naming its row type. */
public interface MultiItemEntity {
    int getItemType();
}
