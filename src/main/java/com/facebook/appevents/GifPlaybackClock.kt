package com.facebook.appevents

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.elvalia.gif.GifImageView
import io.reactivex.disposables.Disposable

/**
 * The runnable GifImageView.setFile posts (kind 1) once the GIF's frame streams are subscribed: the
 * GIF's playback clock. Each tick hands the player the milliseconds played so far, which its frame
 * mapper turns into the frame to show, and comes again one tick later while the player's
 * subscription made by that setFile lives (the view's detach disposes it; a later setFile replaces
 * it, and that file's clock takes over). The string setFile passes along is not read by the clock.
 */
class GifPlaybackClock(private val kind: Int, private val target: Any, private val argument: Any?) : Runnable {

    private val handler = Handler(Looper.getMainLooper())
    private var subscription: Disposable? = null
    private var start = 0L

    override fun run() {
        require(kind == 1) { "No runnable of kind $kind" }
        val player = (target as GifImageView).controller
        val now = SystemClock.uptimeMillis()
        if (subscription == null) {
            subscription = player.subscription
            start = now
        }
        val current = subscription
        if (current == null || current !== player.subscription || current.isDisposed) return
        player.positions.onNext(now - start)
        handler.postDelayed(this, TICK_MILLIS)
    }

    private companion object {
        // GIF frames last 20 ms at the least (shorter delays play as 100 ms).
        const val TICK_MILLIS = 10L
    }
}
