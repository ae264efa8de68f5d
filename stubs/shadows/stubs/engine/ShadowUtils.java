// Stand-in for the engine's side of Utils: the build flag and the purchases reported to the game.
package stubs.engine;

import com.welvilio.gsys.Utils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Utils.class)
public class ShadowUtils {
    /** The Google Play build; only a test's own call sets the Amazon build. */
    private static boolean amazonBuild;
    public static final List<String> purchases = new ArrayList<>();

    @Implementation
    protected static boolean isAmznVersion() {
        return amazonBuild;
    }

    @Implementation
    protected static void OnEndPurchase(String id) {
        purchases.add(id);
    }

    public static void setAmazonBuild(boolean amazon) {
        amazonBuild = amazon;
    }

    public static void reset() {
        amazonBuild = false;
        purchases.clear();
    }
}
