/*
 * Runs a simulated progress count on a Handler bound to the looper of the thread that creates it.
 * Each run of tickRunnable adds one, reports the count through onTick and reposts itself with a
 * delay that grows as the count nears 100. At 100, the next run calls onComplete unless completed
 * is set, then resets. fail reports through onError and stops ticking without resetting.
 */
package com.elvalia.cartoonlib.ui.process

import android.os.Handler

class ProgressTicker {
    var progress = 0
    var onTick: ((Int) -> Unit)? = null
    var delay = 300L
    var onComplete: (() -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    val handler = Handler()
    var fastMode = false
    var completed = false
    val tickRunnable = object : Runnable {
        override fun run() {
            if (progress >= 100) {
                if (!completed) {
                    onComplete?.invoke()
                }
                handler.removeCallbacks(this)
                reset()
            } else {
                // Ticks slow down as the progress gets closer to 100
                delay = when {
                    fastMode -> {
                        1
                    }
                    progress > 97 -> {
                        60000L
                    }
                    progress > 90 -> {
                        4000L
                    }
                    progress > 80 -> {
                        1500L
                    }
                    progress > 60 -> {
                        700L
                    }
                    else -> {
                        300L
                    }
                }
                progress++
                onTick?.invoke(progress)
                handler.postDelayed(this, delay)
            }
        }
    }

    fun fail(throwable: Throwable) {
        onError?.invoke(throwable)
        handler.removeCallbacks(tickRunnable)
    }

    fun reset() {
        handler.removeCallbacksAndMessages(null)
        progress = 0
        delay = 300L
        fastMode = false
        completed = false
    }
}
