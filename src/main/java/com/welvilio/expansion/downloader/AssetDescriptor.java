/*
 * Describes one expected expansion file by path and byte size, with equality and hash built from
 * both fields so a HashSet of descriptors drops duplicates.
 */
package com.welvilio.expansion.downloader;

import java.io.File;

class AssetDescriptor {
    public File file;

    public long size;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AssetDescriptor other = (AssetDescriptor) obj;
        if (size != other.size)
            return false;
        if (file == null) {
            if (other.file != null)
                return false;
        } else if (!file.equals(other.file))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit size into an int by xoring its high and low halves; equal descriptors
        // always get equal hashes.
        result = prime * result + (int) (size ^ (size >>> 32));
        result = prime * result + ((file == null) ? 0 : file.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AssetDescriptor [file=" + file + ", size=" + size + "]";
    }
}
