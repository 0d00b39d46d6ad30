// Stand-in for the item-type interface of the list-adapter helper library (2.x API), written from the app's callers.
package com.chad.library.adapter.base.entity;

/** An item that says which row type shows it. */
public interface MultiItemEntity {
    int getItemType();
}
