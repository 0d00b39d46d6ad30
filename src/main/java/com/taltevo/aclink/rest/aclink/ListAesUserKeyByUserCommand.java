package com.taltevo.aclink.rest.aclink;

/**
 * Asks for up to pageSize of the user's Bluetooth keys.
 */
public class ListAesUserKeyByUserCommand {

    public Integer pageSize;

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
