/*
 * Carries the parameters of a hot-tag request. Its fields have setters and no getters, so a caller
 * fills them one by one and any field it skips stays null.
 */
package com.taltevo.rest.hotTag;

/**
 * Asks for the hot tags of a kind of post.
 */
public class ListHotTagCommand {

    /**
     * Boxed types keep an unset value null rather than 0.
     */
    private Integer pageSize;
    private String serviceType;
    private String moduleType;
    private Integer namespaceId;
    private Long categoryId;

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
