package com.taltevo.aclink.rest.aclink;

/**
 * One line of what a key allows: a label and its value.
 */
public class KeyAuthInfoDTO {

    public String key;

    public String value;

    public KeyAuthInfoDTO(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
