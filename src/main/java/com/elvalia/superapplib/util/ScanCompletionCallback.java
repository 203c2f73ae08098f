/*
 * Adapts the media scanner's completion callback to a suspended coroutine, resuming it once with
 * either the scanned file's content Uri or a failure.
 */
package com.elvalia.superapplib.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

public final class ScanCompletionCallback implements MediaScannerConnection.OnScanCompletedListener {
    public final String filePath;
    public final CancellableContinuation<Uri> continuation;

    public ScanCompletionCallback(CancellableContinuation continuation, String filePath) {
        this.continuation = continuation;
        this.filePath = filePath;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        CancellableContinuation<Uri> continuation = this.continuation;
        // A null Uri means the scan failed; the failure names the stored filePath rather than the
        // path argument, and it is thrown where the coroutine resumes.
        if (uri == null) {
            continuation.resumeWith(ResultKt.createFailure(new Exception("File " + this.filePath
                    + " could not be scanned")));
        } else {
            continuation.resumeWith(uri);
        }
    }
}
