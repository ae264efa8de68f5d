/*
 * Defines integer identifiers for views and other named items, all sharing the upper half 0x7f09
 * and read through the class name. Most fields are compile-time constants that javac copies into
 * callers. One group of names, plus pauseButton, is declared blank and filled in by the static
 * block, so callers read those values from this class at run time once it has been initialized.
 * Taken together, the fields use each number from 0x7f090000 to 0x7f09004c exactly once, so no two
 * names share an id.
 */
package com.welvilio.expansion.downloader;

/**
 * Final with only static fields; it serves as a namespace and cannot be subclassed.
 */
public final class IdRes {

    /**
     * This first block is listed alphabetically, not by value, so neighbouring lines rarely hold
     * neighbouring numbers: bottom is 0x7f090026, while book_now above it is 0x7f090011.
     */
    public static final int adjust_height = 0x7f090001;
    public static final int adjust_width = 0x7f090002;
    public static final int animation = 0x7f090018;
    public static final int auto = 0x7f090019;
    public static final int automatic = 0x7f09001b;
    public static final int book_now = 0x7f090011;
    public static final int bottom = 0x7f090026;
    public static final int box_count = 0x7f090023;
    public static final int button = 0x7f090024;
    public static final int buy_now = 0x7f090012;
    public static final int buy_with_google = 0x7f090013;
    public static final int cancelButton = 0x7f09003b;
    public static final int center = 0x7f090029;
    public static final int classic = 0x7f090015;
    public static final int com_facebook_body_frame = 0x7f09002e;
    public static final int com_facebook_button_xout = 0x7f090030;
    public static final int com_facebook_fragment_container = 0x7f09002c;
    public static final int com_facebook_login_activity_progress_bar = 0x7f09002d;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f090032;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f090031;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f09002f;
    public static final int com_playhaven_android_view_Exit = 0x7f09003f;
    public static final int com_playhaven_android_view_Exit_button = 0x7f090040;
    public static final int com_playhaven_android_view_LoadingAnimation = 0x7f090041;
    public static final int com_playhaven_android_view_Overlay = 0x7f090042;
    public static final int display_always = 0x7f09001c;
    public static final int donate_with_google = 0x7f090014;
    public static final int grayscale = 0x7f090016;
    public static final int holo_dark = 0x7f090008;
    public static final int holo_light = 0x7f090009;
    public static final int hybrid = 0x7f090004;
    public static final int inline = 0x7f090027;
    public static final int large = 0x7f09001e;
    public static final int left = 0x7f09002a;
    public static final int match_parent = 0x7f09000f;
    public static final int messenger_send_button = 0x7f09003c;
    public static final int monochrome = 0x7f090017;
    public static final int never_display = 0x7f09001d;
    public static final int none = 0x7f090003;
    public static final int normal = 0x7f090005;
    public static final int notificationLayout = 0x7f090043;
    public static final int open_graph = 0x7f090020;
    public static final int overlay = 0x7f09001a;
    public static final int page = 0x7f090021;
    public static final int playhaven_activity_view = 0x7f09003d;
    public static final int playhaven_dialog_view = 0x7f09003e;
    public static final int playhaven_windowed_view_size_tag = 0x7f090000;
    public static final int production = 0x7f09000a;
    public static final int right = 0x7f09002b;
    public static final int sandbox = 0x7f09000b;
    public static final int satellite = 0x7f090006;
    public static final int selectionDetails = 0x7f09000e;
    public static final int small = 0x7f09001f;
    public static final int standard = 0x7f090025;
    public static final int strict_sandbox = 0x7f09000c;
    public static final int terrain = 0x7f090007;
    public static final int top = 0x7f090028;
    public static final int unknown = 0x7f090022;
    public static final int wrap_content = 0x7f090010;

    /**
     * These sixteen are blank finals, so a class reading IdRes.progressBar gets 0x7f090037 from
     * this class at run time instead of an inlined literal, and none of them can be a switch case
     * label.
     */
    public static final int appIcon;
    public static final int close_btn;
    public static final int description;
    public static final int downloaderDashboard;
    public static final int progressAsFraction;
    public static final int progressAsPercentage;
    public static final int progressAverageSpeed;
    public static final int progressBar;
    public static final int progressTimeRemaining;
    /**
     * progress_bar (0x7f090049) and progressBar (0x7f090037) are separate fields with separate
     * values, as are progressTimeRemaining and time_remaining; the spelling a caller uses decides
     * which id it gets.
     */
    public static final int progress_bar;
    public static final int progress_bar_frame;
    public static final int progress_text;
    public static final int statusText;
    public static final int time_remaining;
    public static final int title;
    public static final int webView1;

    /**
     * pauseButton is blank too and set in the static block, while buyButton next to it is an
     * ordinary inlined constant.
     */
    public static final int pauseButton;
    public static final int buyButton = 0x7f09000d;

    static {
        appIcon = 0x7f090044;
        close_btn = 0x7f09004c;
        description = 0x7f09004a;
        downloaderDashboard = 0x7f090034;
        pauseButton = 0x7f09003a;
        progressAsFraction = 0x7f090035;
        progressAsPercentage = 0x7f090036;
        progressAverageSpeed = 0x7f090038;
        progressBar = 0x7f090037;
        progressTimeRemaining = 0x7f090039;
        progress_bar = 0x7f090049;
        progress_bar_frame = 0x7f090048;
        progress_text = 0x7f090045;
        statusText = 0x7f090033;
        time_remaining = 0x7f090047;
        title = 0x7f090046;
        webView1 = 0x7f09004b;
    }
}
