package com.welvilio.expansion.downloader;

/**
 * String IDs, type 0x07. The values are pinned in res/values/public.xml, so aapt gives the packaged
 * strings the same IDs.
 */
public final class StringRes {

    public static final int kilobytes_per_second = 0x7f070002;
    public static final int text_button_pause = 0x7f070000;
    public static final int text_button_resume = 0x7f070001;
    public static final int time_remaining = 0x7f070003;
}
