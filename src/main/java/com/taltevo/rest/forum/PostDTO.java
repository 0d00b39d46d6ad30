/*
 * Holds a forum post as received, with its author, text, counts, flags, embedded payload and the
 * comments listed with it. Only likeCount and likeFlag have setters; every other field keeps the
 * value it was read with. Flag fields are boxed Byte codes, so a flag missing from the reply stays
 * null.
 */
package com.taltevo.rest.forum;

import java.util.Date;
import java.util.List;
import com.taltevo.rest.comment.CommentDTO;

/**
 * A forum post as the server lists it; createTime is epoch ms. likeFlag is a PostLikeFlag code, stickFlag and showCreatorOrgFlag TrueOrFalseFlag codes, interactFlag an InteractFlag code; embeddedAppId tells what embeddedJson holds.
 */
public class PostDTO {

    private Long id;
    private Long creatorUid;
    private String creatorNickName;
    private String creatorAvatarUrl;
    private String subject;
    private String content;
    private String tag;
    /**
     * TrueOrFalseFlag codes: 0 means false and 1 means true.
     */
    private Byte stickFlag;
    private Byte showCreatorOrgFlag;
    private String currentOrgName;
    /**
     * A java.util.Date, so GsonHelper's adapter reads it from epoch milliseconds; e.g. 1000
     * becomes one second after the epoch.
     */
    private Date createTime;
    private Long likeCount;
    /**
     * A PostLikeFlag code: 0 is NONE and 1 is LIKE.
     */
    private Byte likeFlag;
    private Long viewCount;
    private Long childCount;
    /**
     * InteractFlag.fromCode turns 0 into UNSUPPORT and 1 into SUPPORT; any other code, or null,
     * gives null.
     */
    private Byte interactFlag;
    private Long embeddedAppId;
    /**
     * Raw JSON text that is not parsed here; embeddedAppId tells which class to parse it into,
     * e.g. an ActivityDTO through GsonHelper.fromJson.
     */
    private String embeddedJson;
    /**
     * Stays null when the reply holds no comment list.
     */
    private List<CommentDTO> commentDtos;

    public Long getId() {
        return id;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public Byte getStickFlag() {
        return stickFlag;
    }

    public Byte getShowCreatorOrgFlag() {
        return showCreatorOrgFlag;
    }

    public String getCurrentOrgName() {
        return currentOrgName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Byte likeFlag) {
        this.likeFlag = likeFlag;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public Long getChildCount() {
        return childCount;
    }

    public Byte getInteractFlag() {
        return interactFlag;
    }

    public Long getEmbeddedAppId() {
        return embeddedAppId;
    }

    public String getEmbeddedJson() {
        return embeddedJson;
    }

    public List<CommentDTO> getCommentDtos() {
        return commentDtos;
    }
}
