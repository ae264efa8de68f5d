// Stand-in for the Facebook share dialog (com.facebook.share.widget.ShareDialog): keeps the content it was shown.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareOpenGraphContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {

    private static final List<ShareOpenGraphContent> shown = new ArrayList<ShareOpenGraphContent>();

    /**
     * Nothing appears on screen, unlike with the Facebook dialog.
     */
    public static void show(Activity activity, ShareOpenGraphContent content) {
        shown.add(content);
    }

    public static List<ShareOpenGraphContent> getShown() {
        return new ArrayList<ShareOpenGraphContent>(shown);
    }

    public static void clearShown() {
        shown.clear();
    }
}
