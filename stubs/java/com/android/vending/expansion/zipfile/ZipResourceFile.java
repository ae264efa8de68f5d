// Stand-in for the APK expansion zip reader (ZipResourceFile): hands on to java.util.zip.ZipFile.
package com.android.vending.expansion.zipfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    private final ZipFile zipFile;

    public ZipResourceFile(String path) throws IOException {
        zipFile = new ZipFile(path);
    }

    // Streams the entry, or null when the zip has no such entry.
    public InputStream getInputStream(String entryName) throws IOException {
        ZipEntry entry = zipFile.getEntry(entryName);
        if (entry == null) {
            return null;
        }
        return zipFile.getInputStream(entry);
    }
}
