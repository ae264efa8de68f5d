// Stand-in for the Facebook app-links helper (a.f): reads the inbound app link's target from the intent.
package a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class f {

    // The target of an inbound app link is the intent's data; no intent or no data means no link.
    public static Uri a(Activity activity, Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getData();
    }
}
