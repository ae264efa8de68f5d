// Stand-in for the Facebook access token (com.facebook.AccessToken): the signed-in user's permissions, null when signed out.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds only permissions; the Facebook SDK's token also has user, app and expiry.
 */
public final class AccessToken {

    private static AccessToken current;

    private final Set<String> permissions;

    public AccessToken(Collection<String> permissions) {
        Set<String> copy = new LinkedHashSet<String>();
        if (permissions != null) {
            copy.addAll(permissions);
        }
        this.permissions = Collections.unmodifiableSet(copy);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
