// Stand-in for the engine's game-services callback: keeps the last sign-in state it was told.
package stubs.engine;

import com.welvilio.gsys.GameServicesHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameServicesHelper.class)
public class ShadowGameServicesHelper {
    public static Boolean authenticated;

    @Implementation
    protected void onGCAuthenticated(boolean signedIn) {
        authenticated = signedIn;
    }
}
