/*
 * Defines integer identifiers for layouts, all sharing the upper half 0x7f03 and read through the
 * class name. Most are inlined constants, while main, status_bar_ongoing_event_progress_bar and
 * webviewact are blank finals set in the static block and read at run time.
 */
package com.welvilio.expansion.downloader;

public final class LayoutRes {

    public static final int com_facebook_activity_layout = 0x7f030000;
    public static final int com_facebook_login_fragment = 0x7f030001;
    public static final int com_facebook_tooltip_bubble = 0x7f030002;
    public static final int messenger_button_send_blue_large = 0x7f030004;
    public static final int messenger_button_send_blue_round = 0x7f030005;
    public static final int messenger_button_send_blue_small = 0x7f030006;
    public static final int messenger_button_send_white_large = 0x7f030007;
    public static final int messenger_button_send_white_round = 0x7f030008;
    public static final int messenger_button_send_white_small = 0x7f030009;
    public static final int playhaven_activity = 0x7f03000a;
    public static final int playhaven_dialog = 0x7f03000b;
    public static final int playhaven_exit = 0x7f03000c;
    public static final int playhaven_loadinganim = 0x7f03000d;
    public static final int playhaven_overlay = 0x7f03000e;
    /**
     * main takes 0x7f030003, between com_facebook_tooltip_bubble and the messenger entries; with
     * it, the fields cover 0x7f030000 to 0x7f030010 once each.
     */
    public static final int main;

    public static final int status_bar_ongoing_event_progress_bar;
    public static final int webviewact;

    static {
        main = 0x7f030003;
        status_bar_ongoing_event_progress_bar = 0x7f03000f;
        webviewact = 0x7f030010;
    }
}
