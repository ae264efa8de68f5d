// Stand-in for the licence server the downloader asks for the expansion files: it always refuses.
package com.google.android.vending.expansion.downloader.impl;

public final class LicenceServer {
    private LicenceServer() {
    }

    /** Whether the app signed with publicKey may fetch its expansion files: never, here. */
    public static boolean allows(String packageName, String publicKey, byte[] salt) {
        return false;
    }
}
