/*
 * Reads and writes per-club-type settings held as static fields on ClubConstant, and maps a
 * ClubType to its labels, forum module and join screen. Each switch handles NORMAL and GUILD;
 * getters and mappers fall back to the NORMAL value for any other type, while setters store
 * nothing for other types. Two setters also post EventBus events: setCreateFlag posts
 * UpdateClubParamsEvent and setJoinedCount posts ClubLaunchpadShowEvent. The is* predicates
 * inspect a GroupDTO and return false on a null dto or null field. Because the state is static and
 * shared, recycle resets most of it to defaults.
 */
package com.taltevo.android.group.utils;

import android.content.Context;

import com.taltevo.android.group.JoinGuildClubRequestActivity;
import com.taltevo.android.group.JoinNormaClubRequestActivity;
import com.taltevo.android.group.common.ClubConstant;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.UpdateClubParamsEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.rest.group.ApprovalStatus;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupJoinPolicy;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.TouristPostPolicyFlag;

import org.greenrobot.eventbus.EventBus;

public class ClubHelper {

    //是否可以创建后立刻生效
    public static boolean getCreateFlag(ClubType clubType) {
        // Switching on a null clubType throws NullPointerException, as it does in every method
        // here that switches on the type.
        switch (clubType) {
            case NORMAL:
                return ClubConstant.clubCreateFlag;
            case GUILD:
                return ClubConstant.guildCreateFlag;
            default:
                return ClubConstant.clubCreateFlag;
        }
    }

    public static void setCreateFlag(ClubType clubType, boolean flag) {
        switch (clubType) {
            case NORMAL:
                ClubConstant.clubCreateFlag = flag;
                break;
            case GUILD:
                ClubConstant.guildCreateFlag = flag;
                break;
        }
        // Posted for any type, even one that stored nothing; among the flag setters only this one
        // posts an event.
        EventBus.getDefault().post(new UpdateClubParamsEvent());
    }

    //是否可以创建，需要审核
    public static boolean getCreateVerifyFlag(ClubType clubType) {
        switch (clubType) {
            case NORMAL:
                return ClubConstant.clubCreateVerifyFlag;
            case GUILD:
                return ClubConstant.guildCreateVerifyFlag;
            default:
                return ClubConstant.clubCreateVerifyFlag;
        }
    }

    /**
     * Unlike setCreateFlag, this posts no event, so listeners are not told of the change.
     */
    public static void setCreateVerifyFlag(ClubType clubType, boolean flag) {
        switch (clubType) {
            case NORMAL:
                ClubConstant.clubCreateVerifyFlag = flag;
                break;
            case GUILD:
                ClubConstant.guildCreateVerifyFlag = flag;
                break;
        }
    }

    //管理员可以发起广播
    public static boolean getAdminBroadcastFlag(ClubType clubType) {
        switch (clubType) {
            case NORMAL:
                return ClubConstant.clubAdminBroadcastFlag;
            case GUILD:
                return ClubConstant.guildAdminBroadcastFlag;
            default:
                return ClubConstant.clubAdminBroadcastFlag;
        }
    }

    /**
     * Posts no event; the value is only read later through getAdminBroadcastFlag.
     */
    public static void setAdminBroadcastFlag(ClubType clubType, boolean flag) {
        switch (clubType) {
            case NORMAL:
                ClubConstant.clubAdminBroadcastFlag = flag;
                break;
            case GUILD:
                ClubConstant.guildAdminBroadcastFlag = flag;
                break;
        }
    }

    //普通用户允许成员发帖
    public static boolean getMemberPostFlag(ClubType clubType) {
        switch (clubType) {
            case NORMAL:
                return ClubConstant.clubMemberPostFlag;
            case GUILD:
                return ClubConstant.guildMemberPostFlag;
            default:
                return ClubConstant.clubMemberPostFlag;
        }
    }

    /**
     * Posts no event; for a type other than NORMAL or GUILD the call changes nothing.
     */
    public static void setMemberPostFlag(ClubType clubType, boolean flag) {
        switch (clubType) {
            case NORMAL:
                ClubConstant.clubMemberPostFlag = flag;
                break;
            case GUILD:
                ClubConstant.guildMemberPostFlag = flag;
                break;
        }
    }

    public static int getJoinedCount(ClubType clubType) {
        switch (clubType) {
            case NORMAL:
                return ClubConstant.joinedClubCount;
            case GUILD:
                return ClubConstant.joinedGuildCount;
            default:
                return ClubConstant.joinedClubCount;
        }
    }

    public static void setJoinedCount(ClubType clubType, int count) {
        // Negative counts are clamped to zero, e.g. setJoinedCount(GUILD, -3) stores 0 in
        // joinedGuildCount.
        if(count <= 0) {
            count = 0;
        }

        switch (clubType) {
            case NORMAL:
                ClubConstant.joinedClubCount = count;
                break;
            case GUILD:
                ClubConstant.joinedGuildCount = count;
                break;
        }

        // After clamping the count is never negative, so this test means exactly zero: zero posts
        // ClubLaunchpadShowEvent(type, true), while for example a count of 2 posts false. The
        // event is posted for any type, even when no field was stored.
        if (count <= 0) {
            EventBus.getDefault().post(new ClubLaunchpadShowEvent(clubType,true));
        } else {
            EventBus.getDefault().post(new ClubLaunchpadShowEvent(clubType,false));
        }
    }

    /**
     * Resets the member-post, admin-broadcast and create flags of both types and both joined
     * counts; the verify flags and titles keep their values, and no events are posted.
     */
    public static void recycle() {
        ClubConstant.clubMemberPostFlag = false;
        ClubConstant.guildMemberPostFlag = false;
        ClubConstant.clubAdminBroadcastFlag = false;
        ClubConstant.guildAdminBroadcastFlag = false;
        ClubConstant.clubCreateFlag = false;
        ClubConstant.guildCreateFlag = false;
        ClubConstant.joinedClubCount = 0;
        ClubConstant.joinedGuildCount = 0;
    }

    /**
     * Unit word shown after a member count; any type other than GUILD gets the NORMAL unit.
     */
    public static String getMemberUnit(ClubType clubType) {
        switch (clubType) {
            case NORMAL:
                return "人";
            case GUILD:
                return "家企业";
            default:
                return "人";
        }
    }

    public static String getTitle(ClubType clubType) {
        switch (clubType) {
            case NORMAL:
                return ClubConstant.clubTitle;
            case GUILD:
                return ClubConstant.guildTitle;
            default:
                return ClubConstant.clubTitle;
        }
    }

    /**
     * Replaces the title that getTitle returns for that type; other types are ignored.
     */
    public static void setTilt(ClubType clubType, String tilt) {
        switch (clubType) {
            case NORMAL:
                ClubConstant.clubTitle = tilt;
                break;
            case GUILD:
                ClubConstant.guildTitle = tilt;
                break;
        }
    }

    /**
     * Picks the forum module whose posts belong to this club type; any type other than GUILD gets
     * CLUB.
     */
    public static ForumModuleType getClubForumModuleType(ClubType clubType) {
        switch (clubType) {
            case NORMAL:
                return ForumModuleType.CLUB;
            case GUILD:
                return ForumModuleType.GUILD;
            default:
                return ForumModuleType.CLUB;
        }
    }

    public static String getPostListTitle(ClubType clubType) {
        switch (clubType) {
            case NORMAL:
                return "帖子";
            case GUILD:
                return "行业资讯";
            default:
                return "帖子";
        }
    }

    /**
     * Opens the join-request screen for the type; any type other than GUILD uses the NORMAL
     * screen.
     */
    public static void actionJoinClubRequestActivity(Context context, ClubType clubType, Long groupId) {
        switch (clubType) {
            case NORMAL:
                JoinNormaClubRequestActivity.actionActivity(context, groupId);
                break;
            case GUILD:
                JoinGuildClubRequestActivity.actionActivity(context, groupId);
                break;
            default:
                JoinNormaClubRequestActivity.actionActivity(context, groupId);
                break;
        }
    }

    public static boolean isUser(GroupDTO dto) {
        // True only when memberRole is exactly 7; isCreator and isAdmin below test for 4 and 5 in
        // the same way.
        return dto != null && dto.getMemberRole() != null && dto.getMemberRole() == 7;
    }

    public static boolean isCreator(GroupDTO dto) {
        return dto != null && dto.getMemberRole() != null && dto.getMemberRole() == 4;
    }

    public static boolean isAdmin(GroupDTO dto) {
        return dto != null && dto.getMemberRole() != null && dto.getMemberRole() == 5;
    }

    public static boolean isMySelfCreator(Context context, GroupDTO dto) {
        // Compares the group's creator uid with the uid stored in LocalPreferences for this
        // context.
        return dto != null && dto.getCreatorUid() != null && dto.getCreatorUid() == LocalPreferences.getUid(context);
    }

    public static boolean isJoined(GroupDTO dto) {
        // Joined means memberStatus equals the ACTIVE code; any other status counts as not joined.
        return dto != null && dto.getMemberStatus() != null && dto.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode();
    }

    public static boolean isNeedVerify(GroupDTO dto) {
        // True only when the join policy equals the NEED_APPROVE code.
        return dto != null && dto.getJoinPolicy() != null && dto.getJoinPolicy() == GroupJoinPolicy.NEED_APPROVE.getCode();
    }

    public static boolean isAgree(GroupDTO dto) {
        // isAgree and isWaitForAudit both read approvalStatus, each comparing it with a different
        // ApprovalStatus code.
        return dto != null && dto.getApprovalStatus() != null && dto.getApprovalStatus() == ApprovalStatus.AGREEMENT.getCode();
    }

    public static boolean isWaitForAudit(GroupDTO dto) {
        return dto != null && dto.getApprovalStatus() != null && dto.getApprovalStatus() == ApprovalStatus.WAITING_FOR_APPROVING.getCode();
    }

    public static boolean isPublicTourist(GroupDTO dto) {
        // True only when the tourist post policy equals the INTERACT code.
        return dto != null && dto.getTouristPostPolicy() != null
                && dto.getTouristPostPolicy() == TouristPostPolicyFlag.INTERACT.getCode();
    }

}
