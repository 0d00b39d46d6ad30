package com.taltevo.android.group.common;

import com.taltevo.android.R;
import com.taltevo.android.core.app.ModuleApplication;

/**
 * Holds constants plus process-wide mutable club settings. ClubHelper reads and writes them by
 * ClubType, and ClubHelper.recycle resets part of them.
 */
public final class ClubConstant {

    /**
     * Role labels listed in the order creator, admin, member.
     */
    public static final String[] GROUPS = {"创建者", "管理员", "成员"};
    public static final String[] ADMIN_USER_GROUPS = {"管理员", "成员"};
    /**
     * Both creator menus have the same length and order and differ only in the first entry, which
     * toggles the admin role.
     */
    public static final String[] CREATOR_ADMIN_ITEMS = {"取消管理员", "查看主页", "移除用户"};
    public static final String[] CREATOR_USER_ITEMS = {"设置管理员", "查看主页", "移除用户"};
    public static final String[] ADMIN_USER_ITEM = {"查看主页", "移除用户"};

    /**
     * Sequential request ids from 100 to 120; a new id takes the next free number.
     */
    public static final int LIST_PUBLIC_GROUPS_REQUEST_ID = 100;
    public static final int LIST_USER_GROUP_POST_REQUEST_ID = 101;
    public static final int GET_REQUEST_ID = 102;
    public static final int LIST_BROADCASTS_REQUEST_ID = 103;
    public static final int LEAVE_REQUEST_ID = 104;
    public static final int CANCEL_GROUP_REQUEST_ID = 105;
    public static final int GET_GROUP_PARAMETERS_REQUEST_ID = 106;
    public static final int REQUEST_TO_JOIN_REQUEST_ID = 107;
    public static final int UPDATE_REQUEST_ID = 108;
    public static final int DELETE_BY_ID_REQUEST_ID = 109;
    public static final int QUIT_AND_TRANSFER_PRIVILEGE_REQUEST_ID = 110;
    public static final int REVOKE_GROUP_MEMBER_REQUEST_ID = 111;
    public static final int REVOKE_ADMIN_ROLE_REQUEST_ID = 112;
    public static final int INVITE_TO_BE_ADMIN_REQUEST_ID = 113;
    public static final int LIST_MEMBERS_IN_STATUS_REQUEST_ID = 114;
    public static final int TRANSFER_CREATOR_PRIVILEGE_REQUEST_ID = 115;
    public static final int LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID = 116;
    public static final int CREATE_BROADCAST_REQUEST_ID = 117;
    public static final int GET_REMAIN_BROADCAST_COUNT_REQUEST_ID = 118;
    public static final int REST_LOAD_POSTS = 119;
    public static final int REST_LIST_FORUM_SERVICE_TYPES = 120;

    public static final String MEMBER_ROLE_EXTRA_NAME = "member_role";
    public static final String GROUP_ID_EXTRA_NAME = "group_id";
    public static final String SENDABLE_EXTRA_NAME = "sendable";
    public static final String IS_TRANSFER_EXTRA_NAME = "is_transfer";
    /**
     * Under this key BroadcastDetailActivity reads the group as GroupDTO JSON.
     */
    public static final String DATA_EXTRA_NAME = "data";
    public static final String BROADCAST_TOKEN_EXTRA_NAME = "broadcastToken";

    public static final String KEY_TYPE = "key_type";
    public static final String KEY_INDEX = "key_index";
    public static final String KEY_TITLE = "displayName";
    public static final String KEY_IS_GUILD = "isGuild";
    /**
     * 小图标
     */
    public static final int ENTER_TYPE_ICON = 1;
    /**
     * Entry types: ENTER_TYPE_ICON is 1 and ENTER_TYPE_FRAGMENT is 2.
     */
    public static final int ENTER_TYPE_FRAGMENT = 2;

    //community club: public static boolean can post, defalt false;
    public static boolean clubMemberPostFlag = false;
    //pm guild: public static boolean can post, defalt false;
    public static boolean guildMemberPostFlag = false;
    //community club: admin guild can send brocast FLAG, defalt false;
    public static boolean clubAdminBroadcastFlag = false;
    //pm guild: admin guild can send brocast FLAG, defalt false;
    public static boolean guildAdminBroadcastFlag = false;
    //community club create by public flag
    public static boolean clubCreateFlag = false;
    //pm guild create by public flag
    public static boolean guildCreateFlag = false;
    //community club create by public, verifty flag
    public static boolean clubCreateVerifyFlag = false;
    //pm guild create by public, verifty flag
    public static boolean guildCreateVerifyFlag = false;

    //joined count
    public static int joinedClubCount = 0;//com
    public static int joinedGuildCount = 0;//pm

    /**
     * Evaluated once when the class first loads, so the module context must already be available
     * by then. ClubHelper.setTilt can replace it later.
     */
    public static String clubTitle = ModuleApplication.getContext().getString(R.string.combo_club);
    public static String guildTitle = "行业协会";
}
