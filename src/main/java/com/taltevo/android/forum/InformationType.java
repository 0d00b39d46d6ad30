package com.taltevo.android.forum;

/**
 * A category of posts (id 0 for all of them) with its title.
 */
public class InformationType {

    private final Long id;
    private final String title;

    public InformationType(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
