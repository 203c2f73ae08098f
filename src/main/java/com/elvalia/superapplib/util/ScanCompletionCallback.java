package com.elvalia.superapplib.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils;

import kotlin.Result;

import kotlinx.coroutines.i_2;
import kotlinx.coroutines.j_2;

/**
 * Resumes a waiting coroutine once the media scanner finishes with the file.
 */
public final class ScanCompletionCallback implements MediaScannerConnection.OnScanCompletedListener {
    public final String filePath;
    public final i_2<Uri> continuation;

    public ScanCompletionCallback(j_2 continuation, String filePath) {
        this.continuation = continuation;
        this.filePath = filePath;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        i_2<Uri> continuation = this.continuation;
        // A null Uri means the scan failed; the exception names the requested filePath, not the
        // path passed in.
        if (uri == null) {
            continuation.z(new Exception(InfoUtils.appendToString(new StringBuilder("File "), this.filePath,
                    " could not be scanned")));
        } else {
            continuation.resumeWith(Result.constructor_impl(uri));
        }
    }
}
