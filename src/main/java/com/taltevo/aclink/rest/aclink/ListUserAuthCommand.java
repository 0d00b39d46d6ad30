package com.taltevo.aclink.rest.aclink;

/**
 * Asks for one page of the user's door keys, optionally only those whose door, company or project name holds the keyword.
 */
public class ListUserAuthCommand {

    public String keyword;

    public Long pageAnchor;

    public Integer pageSize;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
