package com.taltevo.rest.forum;

import java.util.List;

/**
 * One page of posts; nextPageAnchor is null on the last page.
 */
public class ListPostCommandResponse {

    private List<PostDTO> posts;
    private Long nextPageAnchor;

    public List<PostDTO> getPosts() {
        return posts;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
