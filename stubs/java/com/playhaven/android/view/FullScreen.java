// Stand-in for the PlayHaven / Upsight SDK's full-screen placement Activity (com.playhaven.android.view.FullScreen): keeps the placement it was shown with.
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FullScreen extends Activity {
    public static final String EXTRA_PLACEMENT = "placement";
    public static final String EXTRA_FLAGS = "flags";

    private String placement;

    public static Intent a(Context context, String placement, int flags) {
        Intent intent = new Intent(context, FullScreen.class);
        intent.putExtra(EXTRA_PLACEMENT, placement);
        intent.putExtra(EXTRA_FLAGS, flags);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows nothing: only the placement name is read, whereas the SDK's activity loads and
        // displays the placement's content.
        placement = getIntent().getStringExtra(EXTRA_PLACEMENT);
    }

    public String getPlacement() {
        return placement;
    }
}
