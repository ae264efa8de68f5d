/*
 * Declares an empty final class with no members of its own.
 */
package com.welvilio.expansion.downloader;

public final class EmptyMarker {
}
