/*
 * Value holder for a downloader buffer size that is always 1024, with equals, hashCode and
 * toString built over that one field.
 */
package com.elvalia.filebox.downloader;

import org.jetbrains.annotations.NotNull;

public final class DownloaderConfig {
    public final int bufferSize = 1024;

    @Override
    @NotNull
    public String toString() {
        return new StringBuilder("DownloaderConfig(bufferSize=").append(this.bufferSize).append(")").toString();
    }

    /**
     * bufferSize is fixed at 1024, so any two DownloaderConfig instances are equal and both hash
     * to 1024.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloaderConfig)) {
            return false;
        }
        DownloaderConfig other = (DownloaderConfig) obj;
        return this.bufferSize == other.bufferSize;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.bufferSize);
    }
}
