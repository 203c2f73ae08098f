package com.elvalia.facecroplib

import android.os.Handler
import android.os.Looper

/**
 * Drives the analysis progress shown while the faces are found: the runnable counts up towards
 * 90 percent while the analysis runs; a success then runs it on to 100 and completes, an error or a
 * cancel is reported at once.
 */
class ProcessingController {

    val handler = Handler(Looper.getMainLooper())

    var onProgress: ((Int) -> Unit)? = null
    var onFail: ((ProcessingState) -> Unit)? = null
    var onCompleted: (() -> Unit)? = null
    var onCancelled: (() -> Unit)? = null

    var isFinished = false

    private var progress = 0
    private var succeeded = false

    val runnable: Runnable = object : Runnable {
        override fun run() {
            val limit = if (succeeded) 100 else 90
            if (progress < limit) {
                progress = minOf(limit, progress + if (succeeded) 10 else 2)
                onProgress?.invoke(progress)
            }
            if (progress >= 100) {
                isFinished = true
                onCompleted?.invoke()
            } else {
                handler.postDelayed(this, STEP_MILLIS)
            }
        }
    }

    fun process(state: ProcessingState) {
        when (state) {
            is ProcessingState.Success -> {
                succeeded = true
                handler.removeCallbacks(runnable)
                handler.post(runnable)
            }
            is ProcessingState.Error -> {
                handler.removeCallbacks(runnable)
                isFinished = true
                onFail?.invoke(state)
            }
            is ProcessingState.Cancelled -> {
                handler.removeCallbacks(runnable)
                isFinished = true
                onCancelled?.invoke()
            }
            else -> Unit
        }
    }

    fun reset() {
        handler.removeCallbacks(runnable)
        progress = 0
        succeeded = false
        isFinished = false
    }

    companion object {
        private const val STEP_MILLIS = 30L
    }
}
