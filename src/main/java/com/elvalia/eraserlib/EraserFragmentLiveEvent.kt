package com.elvalia.eraserlib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Events the eraser screen passes on while it runs (ERASER_FRAGMENT_LIVE_EVENT_OBSERVE_KEY). */
sealed class EraserFragmentLiveEvent : Parcelable {

    /** The photo was prepared on the platform under this correlation id. */
    @Parcelize
    data class OnProcessPrepared(val correlationId: String) : EraserFragmentLiveEvent()
}
