// Stand-in for the support library's notification builder (android.support.v4.app.bs): hands on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class bs {
    private final Notification.Builder builder;

    public bs(Context context, String channelId) {
        builder = new Notification.Builder(context, channelId);
    }

    public bs a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public bs b(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    public bs a(long when) {
        builder.setWhen(when);
        return this;
    }

    public bs a(int smallIcon) {
        builder.setSmallIcon(smallIcon);
        return this;
    }

    public bs a(Bitmap largeIcon) {
        builder.setLargeIcon(largeIcon);
        return this;
    }

    public bs c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public bs a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public bs b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public bs a(PendingIntent contentIntent) {
        builder.setContentIntent(contentIntent);
        return this;
    }

    public Notification b() {
        return builder.build();
    }
}
