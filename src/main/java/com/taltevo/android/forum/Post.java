package com.taltevo.android.forum;

import com.taltevo.rest.forum.PostDTO;

/**
 * A post of a list, with what its rows show derived from it.
 */
public class Post {

    private final PostDTO mPostDTO;

    public Post(PostDTO postDTO) {
        mPostDTO = postDTO;
    }

    public PostDTO getPostDTO() {
        return mPostDTO;
    }

    /** The PostEmbedViewType code of what the post embeds. */
    public int getEmbedViewType() {
        return PostEmbedViewType.fromAppId(mPostDTO.getEmbeddedAppId()).getCode();
    }
}
