package com.elvalia.magiclib.ui.download

import android.os.Handler
import android.os.Looper

/**
 * Drives the download sheet's progress while a style is downloading: once started, a tick every
 * 100 ms raises the progress by one (up to 99) and reports it; the first tick after the style is
 * ready reports completion instead.
 */
internal class ImageDownloadController {
    var isPro = false
    var isStarted = false
    var isReady = false
    var progress = 0

    var onProgress: ((Int) -> Unit)? = null
    var onFail: ((Throwable) -> Unit)? = null
    var onCompleted: (() -> Unit)? = null
    var onCancelled: (() -> Unit)? = null

    val handler = Handler(Looper.getMainLooper())

    val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isReady) {
                progress = 100
                onCompleted?.invoke()
                return
            }
            if (progress < 99) {
                progress++
            }
            onProgress?.invoke(progress)
            handler.postDelayed(this, 100L)
        }
    }

    /**
     * Stops the ticks and starts over at 0, not started and not ready.
     */
    fun reset() {
        handler.removeCallbacks(progressRunnable)
        isStarted = false
        isReady = false
        progress = 0
    }
}
