package com.taltevo.rest.hotTag;

/**
 * A hot tag of the forum.
 */
public class TagDTO {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
