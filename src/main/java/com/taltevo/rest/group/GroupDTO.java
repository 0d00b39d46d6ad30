package com.taltevo.rest.group;

/**
 * A group as the current user sees it, with the user's own role and membership in it.
 */
public class GroupDTO {

    /** The user's role in the group: 4 creator, 5 admin, 7 member. */
    public Long memberRole;
    public Long creatorUid;
    /** A GroupMemberStatus code. */
    public Byte memberStatus;
    /** A GroupJoinPolicy code. */
    public Byte joinPolicy;
    /** An ApprovalStatus code. */
    public Byte approvalStatus;
    /** A TouristPostPolicyFlag code. */
    public Byte touristPostPolicy;

    public Long getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(Long memberRole) {
        this.memberRole = memberRole;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Byte memberStatus) {
        this.memberStatus = memberStatus;
    }

    public Byte getJoinPolicy() {
        return joinPolicy;
    }

    public void setJoinPolicy(Byte joinPolicy) {
        this.joinPolicy = joinPolicy;
    }

    public Byte getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(Byte approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public Byte getTouristPostPolicy() {
        return touristPostPolicy;
    }

    public void setTouristPostPolicy(Byte touristPostPolicy) {
        this.touristPostPolicy = touristPostPolicy;
    }
}
