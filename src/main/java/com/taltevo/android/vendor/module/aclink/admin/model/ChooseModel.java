package com.taltevo.android.vendor.module.aclink.admin.model;

/**
 * One entry of a pick list: what it shows, its id, what it stands for and the id of the entry it belongs to.
 */
public class ChooseModel {

    public Long id;

    public String name;

    public Object data;

    public Long parentId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
