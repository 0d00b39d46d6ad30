/*
 * Maps each layout name to a fixed int identifier, held as a public static final field so callers
 * refer to the name rather than the number. Nothing here runs at load time beyond constant
 * initialization, and no method reads or changes the values.
 */
package com.example.jcenterlibrary;

/**
 * Declared final, and every field is static, so the type serves only as a namespace for the
 * constants below.
 */
public final class R$layout {
    /**
     * Each value is a compile-time constant, so Java copies it into any class that reads it;
     * changing a value here takes effect in a caller only after that caller is recompiled.
     */
    public static final int abc_action_bar_title_item = 0x7f0c000c;
    public static final int abc_action_bar_up_container = 0x7f0c000d;
    public static final int abc_action_menu_item_layout = 0x7f0c000e;
    public static final int abc_action_menu_layout = 0x7f0c000f;
    public static final int abc_action_mode_bar = 0x7f0c0010;
    public static final int abc_action_mode_close_item_material = 0x7f0c0011;
    public static final int abc_activity_chooser_view = 0x7f0c0012;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c0013;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0014;
    public static final int abc_alert_dialog_material = 0x7f0c0015;
    public static final int abc_alert_dialog_title_material = 0x7f0c0016;
    public static final int abc_cascading_menu_item_layout = 0x7f0c0017;
    public static final int abc_dialog_title_material = 0x7f0c0018;
    public static final int abc_expanded_menu_layout = 0x7f0c0019;
    public static final int abc_list_menu_item_checkbox = 0x7f0c001a;
    public static final int abc_list_menu_item_icon = 0x7f0c001b;
    public static final int abc_list_menu_item_layout = 0x7f0c001c;
    public static final int abc_list_menu_item_radio = 0x7f0c001d;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c001e;
    public static final int abc_popup_menu_item_layout = 0x7f0c001f;
    public static final int abc_screen_content_include = 0x7f0c0020;
    public static final int abc_screen_simple = 0x7f0c0021;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0022;
    public static final int abc_screen_toolbar = 0x7f0c0023;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0024;
    public static final int abc_search_view = 0x7f0c0025;
    public static final int abc_select_dialog_material = 0x7f0c0026;
    public static final int abc_tooltip = 0x7f0c0027;
    /**
     * The values jump from 0x7f0c0027 to 0x7f0c05dc here, so identifiers are not contiguous and
     * one must not be derived from another by adding an offset.
     */
    public static final int notification_action = 0x7f0c05dc;
    public static final int notification_action_tombstone = 0x7f0c05dd;
    public static final int notification_template_custom_big = 0x7f0c05e4;
    public static final int notification_template_icon_group = 0x7f0c05e5;
    public static final int notification_template_part_chronometer = 0x7f0c05e9;
    public static final int notification_template_part_time = 0x7f0c05ea;
    public static final int select_dialog_item_material = 0x7f0c0693;
    public static final int select_dialog_multichoice_material = 0x7f0c0694;
    public static final int select_dialog_singlechoice_material = 0x7f0c0695;
    public static final int support_simple_spinner_dropdown_item = 0x7f0c069d;

    /**
     * Does nothing; no field depends on an instance, so creating one has no effect and every
     * constant is reachable through the class name alone.
     */
    public R$layout() {
    }
}
