/*
 * Defines integer identifiers for drawable images as public static final int fields, read directly
 * through the class name, with no methods and nothing to construct. Every value shares the upper
 * half 0x7f02. Leaving out logo, the values grow in the same order as the names, which are listed
 * alphabetically, so a new name's place in the list and its number go together only while no gaps
 * are skipped.
 */
package com.welvilio.expansion.downloader;

/**
 * Final with only static fields, so it cannot be subclassed and works as a plain namespace of
 * constants.
 */
public final class DrawableRes {

    /**
     * Fields initialized with a literal like this one are compile-time constants: javac copies the
     * number into every class that reads them, so a changed value reaches a caller only when that
     * caller is compiled again.
     */
    public static final int com_facebook_button_background = 0x7f020000;
    public static final int com_facebook_button_icon = 0x7f020001;
    public static final int com_facebook_button_like_background = 0x7f020002;
    public static final int com_facebook_button_like_icon_selected = 0x7f020003;
    public static final int com_facebook_button_login_silver_background = 0x7f020004;
    public static final int com_facebook_button_send_background = 0x7f020005;
    public static final int com_facebook_button_send_icon = 0x7f020006;
    public static final int com_facebook_close = 0x7f020007;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f020008;
    public static final int com_facebook_profile_picture_blank_square = 0x7f020009;
    public static final int com_facebook_tooltip_black_background = 0x7f02000a;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f02000b;
    public static final int com_facebook_tooltip_black_topnub = 0x7f02000c;
    public static final int com_facebook_tooltip_black_xout = 0x7f02000d;
    public static final int com_facebook_tooltip_blue_background = 0x7f02000e;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f02000f;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f020010;
    public static final int com_facebook_tooltip_blue_xout = 0x7f020011;
    public static final int common_full_open_on_phone = 0x7f020012;
    public static final int common_ic_googleplayservices = 0x7f020013;
    public static final int common_signin_btn_icon_dark = 0x7f020014;
    public static final int common_signin_btn_icon_disabled_dark = 0x7f020015;
    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020016;
    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020017;
    public static final int common_signin_btn_icon_disabled_light = 0x7f020018;
    public static final int common_signin_btn_icon_focus_dark = 0x7f020019;
    public static final int common_signin_btn_icon_focus_light = 0x7f02001a;
    public static final int common_signin_btn_icon_light = 0x7f02001b;
    public static final int common_signin_btn_icon_normal_dark = 0x7f02001c;
    public static final int common_signin_btn_icon_normal_light = 0x7f02001d;
    public static final int common_signin_btn_icon_pressed_dark = 0x7f02001e;
    public static final int common_signin_btn_icon_pressed_light = 0x7f02001f;
    public static final int common_signin_btn_text_dark = 0x7f020020;
    public static final int common_signin_btn_text_disabled_dark = 0x7f020021;
    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020022;
    public static final int common_signin_btn_text_disabled_focus_light = 0x7f020023;
    public static final int common_signin_btn_text_disabled_light = 0x7f020024;
    public static final int common_signin_btn_text_focus_dark = 0x7f020025;
    public static final int common_signin_btn_text_focus_light = 0x7f020026;
    public static final int common_signin_btn_text_light = 0x7f020027;
    public static final int common_signin_btn_text_normal_dark = 0x7f020028;
    public static final int common_signin_btn_text_normal_light = 0x7f020029;
    public static final int common_signin_btn_text_pressed_dark = 0x7f02002a;
    public static final int common_signin_btn_text_pressed_light = 0x7f02002b;
    /**
     * The low half steps from 0x2b to 0x2d here; no field in this class holds 0x7f02002c.
     */
    public static final int ic_plusone_medium_off_client = 0x7f02002d;
    public static final int ic_plusone_small_off_client = 0x7f02002e;
    public static final int ic_plusone_standard_off_client = 0x7f02002f;
    public static final int ic_plusone_tall_off_client = 0x7f020030;
    /**
     * No field here holds 0x7f020031 either, and 0x7f020032, which falls in this gap, belongs to
     * logo below.
     */
    public static final int messenger_bubble_large_blue = 0x7f020033;
    public static final int messenger_bubble_large_white = 0x7f020034;
    public static final int messenger_bubble_small_blue = 0x7f020035;
    public static final int messenger_bubble_small_white = 0x7f020036;
    public static final int messenger_button_blue_bg_round = 0x7f020037;
    public static final int messenger_button_blue_bg_selector = 0x7f020038;
    public static final int messenger_button_send_round_shadow = 0x7f020039;
    public static final int messenger_button_white_bg_round = 0x7f02003a;
    public static final int messenger_button_white_bg_selector = 0x7f02003b;
    public static final int notify_panel_notification_icon_bg = 0x7f02003c;
    public static final int playhaven = 0x7f02003d;
    public static final int playhaven_badge = 0x7f02003e;
    public static final int playhaven_overlay = 0x7f02003f;
    public static final int powered_by_google_dark = 0x7f020040;
    public static final int powered_by_google_light = 0x7f020041;
    public static final int roundshapebtn = 0x7f020042;
    /**
     * Declared without a value and set in the static block, logo is not a constant expression:
     * readers fetch it from this class at run time, which triggers the class's initialization, and
     * it cannot serve as a switch case label or an annotation value.
     */
    public static final int logo;

    static {
        // Runs once, when DrawableRes is first used; a blank static final has to be assigned
        // exactly once here or the class does not compile.
        logo = 0x7f020032;
    }
}
