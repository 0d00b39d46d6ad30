/*
 * Maps each string name to a fixed int identifier as a public static final field, in the same form
 * as the layout table but with all values sharing the 0x7f11 high half instead of 0x7f0c.
 */
package com.example.jcenterlibrary;

/**
 * Final with only static fields, so it acts purely as a namespace; references compile down to the
 * literal values in the calling class.
 */
public final class R$string {
    public static final int abc_action_bar_home_description = 0x7f11001c;
    public static final int abc_action_bar_up_description = 0x7f11001d;
    public static final int abc_action_menu_overflow_description = 0x7f11001e;
    public static final int abc_action_mode_done = 0x7f11001f;
    public static final int abc_activity_chooser_view_see_all = 0x7f110020;
    public static final int abc_activitychooserview_choose_application = 0x7f110021;
    public static final int abc_capital_off = 0x7f110022;
    public static final int abc_capital_on = 0x7f110023;
    public static final int abc_menu_alt_shortcut_label = 0x7f110024;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110025;
    public static final int abc_menu_delete_shortcut_label = 0x7f110026;
    public static final int abc_menu_enter_shortcut_label = 0x7f110027;
    public static final int abc_menu_function_shortcut_label = 0x7f110028;
    public static final int abc_menu_meta_shortcut_label = 0x7f110029;
    public static final int abc_menu_shift_shortcut_label = 0x7f11002a;
    public static final int abc_menu_space_shortcut_label = 0x7f11002b;
    public static final int abc_menu_sym_shortcut_label = 0x7f11002c;
    public static final int abc_prepend_shortcut_label = 0x7f11002d;
    public static final int abc_search_hint = 0x7f11002e;
    public static final int abc_searchview_description_clear = 0x7f11002f;
    public static final int abc_searchview_description_query = 0x7f110030;
    public static final int abc_searchview_description_search = 0x7f110031;
    public static final int abc_searchview_description_submit = 0x7f110032;
    public static final int abc_searchview_description_voice = 0x7f110033;
    public static final int abc_shareactionprovider_share_with = 0x7f110034;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110035;
    public static final int abc_toolbar_collapse_description = 0x7f110036;
    /**
     * app_name sits at 0x7f1100b1, well past the 0x7f110036 before it, so as with layouts the
     * numbering has gaps and ordering by name does not imply consecutive values.
     */
    public static final int app_name = 0x7f1100b1;
    public static final int search_menu_title = 0x7f110447;
    public static final int status_bar_notification_info_overflow = 0x7f110485;

    /**
     * Empty constructor; an instance holds no state, and every constant is reachable through the
     * class name alone.
     */
    public R$string() {
    }
}
