/*
 * Main-looper Handler that works on GifImageView's static frameLocks map under the GifImageView
 * class lock, the same lock the view takes. A message with what 2 removes the entry at key 0; any
 * other message looks that entry up.
 */
package com.elvalia.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.LongSparseArray;

public final class FrameHandler extends Handler {
    public FrameHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // message.obj must be a MessageToken; a null token throws NullPointerException at the
        // getClass calls below.
        GifImageView.MessageToken messageToken = (GifImageView.MessageToken) message.obj;
        LongSparseArray<GifImageView.FrameLock> locks = GifImageView.frameLocks;
        if (what == 2) {
            messageToken.getClass();
            synchronized (GifImageView.class) {
                LongSparseArray<GifImageView.FrameLock> sparseLocks = GifImageView.frameLocks;
                // Mark the entry stored under key 0 as deleted
                sparseLocks.remove(0L);
            }
            return;
        }
        messageToken.getClass();
        GifImageView.FrameLock frameLock;
        synchronized (GifImageView.class) {
            frameLock = GifImageView.frameLocks.get(0L);
        }
        if (frameLock != null) {
            throw null;
        }
    }
}
