// Stand-in for the APK expansion zip support (APKExpansionSupport): opens an expansion file as a ZipResourceFile.
package com.android.vending.expansion.zipfile;

import java.io.IOException;

public class APKExpansionSupport {
    public static ZipResourceFile getResourceZipFile(String path) throws IOException {
        return new ZipResourceFile(path);
    }
}
