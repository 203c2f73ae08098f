package com.elvalia.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.LongSparseArray;
import androidx.collection.h_2;

import containers.ContainerHelpers;

public final class FrameHandler extends Handler {
    public FrameHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        GifImageView.MessageToken messageToken = (GifImageView.MessageToken) message.obj;
        LongSparseArray<GifImageView.FrameLock> locks = GifImageView.frameLocks;
        if (what == 2) {
            messageToken.getClass();
            synchronized (GifImageView.class) {
                LongSparseArray<GifImageView.FrameLock> sparseLocks = GifImageView.frameLocks;
                // Mark the entry stored under key 0 as deleted
                int index = ContainerHelpers.binarySearch(sparseLocks.c, sparseLocks.f, 0L);
                if (index >= 0) {
                    Object[] values = sparseLocks.d;
                    Object value = values[index];
                    Object deleted = h_2.a;
                    if (value != deleted) {
                        values[index] = deleted;
                        sparseLocks.b = true;
                    }
                }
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
