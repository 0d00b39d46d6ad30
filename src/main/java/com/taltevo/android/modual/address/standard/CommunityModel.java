package com.taltevo.android.modual.address.standard;

import java.io.Serializable;

/**
 * A community (residential project) the user can pick as the current one.
 */
public class CommunityModel implements Serializable {

    private Long id;

    private String name;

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
}
