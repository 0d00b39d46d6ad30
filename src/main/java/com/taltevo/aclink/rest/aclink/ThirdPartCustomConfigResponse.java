package com.taltevo.aclink.rest.aclink;

/**
 * A third-party door's config code.
 */
public class ThirdPartCustomConfigResponse {
    private String result;

    public String getResult() {
        return result;
    }
}
