// Stand-in for the row provider of the list-adapter helper library (2.x API), written from the app's callers.
package com.chad.library.adapter.base.provider;

import com.chad.library.adapter.base.BaseViewHolder;

/** Gives the layout of one row type of a MultipleItemRvAdapter and binds rows of that type. */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** The row type this provider serves. */
    public abstract int viewType();

    /** The row layout. */
    public abstract int layout();

    /** Fills a row from its item; position is the row's position in the list. */
    public abstract void convert(V helper, T data, int position);
}
