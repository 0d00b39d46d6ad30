package com.taltevo.rest.user;

/**
 * The signed-in user.
 */
public class UserInfo {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
