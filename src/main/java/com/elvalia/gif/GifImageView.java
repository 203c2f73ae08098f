/*
 * Sticker view that plays a GIF file. setFile gives the GifPlayer controller a decoder for the
 * file, maps the player's positions stream on the computation scheduler, and delivers its frames
 * stream to a GifOverlayConsumer on the main thread. Both subscriptions are replaced on each
 * setFile and disposed on detach. The static frameLocks map is shared with FrameHandler, and its
 * contents are touched only inside blocks synchronized on GifImageView.class.
 */
package com.elvalia.gif;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.collection.LongSparseArray;

import com.elvalia.croprectlib.ConsumerDispatcher;
import com.elvalia.croprectlib.GifOverlayConsumer;
import com.elvalia.filebox.recorder.client.GifFrameMapper;
import com.elvalia.sticker.StickerView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableMap;

import java.io.File;
import java.util.concurrent.Semaphore;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.schedulers.SchedulerHolder;

@SuppressLint({"AppCompatCustomView"})
public class GifImageView extends StickerView {
    public static final LongSparseArray<FrameLock> frameLocks = new LongSparseArray<>();
    public File file;
    public final GifPlayer controller = new GifPlayer();
    // Nulled after disposal on detach, so a later detach or setFile skips it.
    private Disposable frameSubscription;

    public static final class MessageToken {
    }

    public static final class FrameLock {
        public FrameLock() {
            new Semaphore(1);
        }
    }

    public GifImageView(Context context, Bitmap bitmap, Bitmap secondBitmap, Bitmap thirdBitmap, int drawableRes, String filePath) {
        super(context, bitmap, null, secondBitmap, thirdBitmap, drawableRes, filePath);
    }

    public File getFile() {
        return this.file;
    }

    public int getState() {
        Class<GifImageView> cls = GifImageView.class;
        // Synchronizing twice on the same class object is reentrant and does not deadlock; with an
        // empty map the method returns 0.
        synchronized (cls) {
            synchronized (cls) {
                LongSparseArray<FrameLock> locks = frameLocks;
                if (locks.size() > 0) {
                    locks.valueAt(0).getClass();
                    throw null;
                }
            }
        }
        return 0;
    }

    @Override
    public final void onDetachedFromWindow() {
        if (getState() == 1 || getState() == 2) {
            Class<GifImageView> cls = GifImageView.class;
            synchronized (cls) {
                synchronized (cls) {
                    LongSparseArray<FrameLock> locks = frameLocks;
                    if (locks.size() > 0) {
                        locks.valueAt(0).getClass();
                        throw null;
                    }
                }
            }
        } else {
            Log.w("GifImageView", "can't stop");
        }
        // Disposing both subscriptions stops decoding and frame delivery once the view leaves the
        // window; the superclass detach runs last.
        GifPlayer gifPlayer = this.controller;
        Disposable disposable = gifPlayer.subscription;
        if (disposable != null && !disposable.isDisposed()) {
            gifPlayer.subscription.dispose();
        }
        if (this.frameSubscription != null) {
            this.frameSubscription.dispose();
            this.frameSubscription = null;
        }
        super.onDetachedFromWindow();
    }

    @SuppressLint({"CheckResult"})
    public void setFile(File gifFile, String path) {
        // Both log calls use gifFile, so a null file throws NullPointerException before any state
        // changes.
        Log.e("GifImageView", "file.exists()" + gifFile.exists());
        Log.e("GifImageView", "file.length()" + gifFile.length());
        if (this.file != null) {
            Class<GifImageView> cls = GifImageView.class;
            synchronized (cls) {
                synchronized (cls) {
                    LongSparseArray<FrameLock> locks = frameLocks;
                    if (locks.size() > 0) {
                        locks.valueAt(0).getClass();
                        throw null;
                    }
                }
            }
        }
        this.file = gifFile;
        // new Handler() binds to the calling thread's Looper, so setFile must run on a thread that
        // has one; GifPlaybackClock is posted with this view and path after 300 ms.
        new Handler().postDelayed(new com.facebook.appevents.GifPlaybackClock(1, this, path), 300);
        GifPlayer gifPlayer = this.controller;
        // The player is reset before its decoder is swapped for one that reads the new file.
        gifPlayer.active = false;
        gifPlayer.currentFrame = -1;
        gifPlayer.decoder = new GifDecoder(gifFile);
        Observable observable = new ObservableMap<>(gifPlayer.positions, new GifFrameMapper(gifPlayer, 1));
        Scheduler scheduler = SchedulerHolder.computationScheduler;
        // The earlier pipeline is disposed before the new subscription replaces it, so decoding of
        // the old file stops.
        if (gifPlayer.subscription != null) {
            gifPlayer.subscription.dispose();
        }
        // Both scheduler calls use the computation scheduler, so the mapping and
        // ConsumerDispatcher run off the main thread.
        gifPlayer.subscription = observable.subscribeOn(scheduler).observeOn(scheduler).subscribe(new ConsumerDispatcher(gifPlayer, 6));
        if (this.frameSubscription != null) {
            this.frameSubscription.dispose();
        }
        // BUFFER keeps every frame when the main thread falls behind, so none are dropped but the
        // backlog can grow; the consumer runs on the main thread, where the view may be touched.
        this.frameSubscription = gifPlayer.frames.toFlowable(BackpressureStrategy.BUFFER).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new GifOverlayConsumer(this, 4));
    }

    static {
        new FrameHandler(Looper.getMainLooper());
    }
}
