// Stand-in for the C++ engine (libmain): keeps what the Java side hands CppToJava's native methods.
package stubs.engine;

import android.app.NativeActivity;

import com.welvilio.gsys.CppToJava;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CppToJava.class)
public class ShadowCppToJava {
    public static CppToJava bridge;
    public static NativeActivity activity;
    /** width, height, scaled width, scaled height */
    public static int[] sizes;
    public static final StringBuilder typed = new StringBuilder();
    public static final List<String> friends = new ArrayList<>();
    public static final List<Boolean> lastFlags = new ArrayList<>();

    @Implementation
    protected void InitCppToJava(CppToJava jClass, NativeActivity jActivity, int width, int height, int scaledWidth, int scaledHeight) {
        bridge = jClass;
        activity = jActivity;
        sizes = new int[] {width, height, scaledWidth, scaledHeight};
    }

    @Implementation
    protected void onKeyDownJavaToCpp(char c) {
        typed.append(c);
    }

    @Implementation
    protected void onFacebookFriendInstalled(String friendInfo, boolean lastFriend) {
        friends.add(friendInfo);
        lastFlags.add(lastFriend);
    }

    public static void reset() {
        bridge = null;
        activity = null;
        sizes = null;
        typed.setLength(0);
        friends.clear();
        lastFlags.clear();
    }
}
