/*
 * Sealed set of parcelable dialog outcomes, primary, secondary or outside, each carrying a key
 * that says which request the outcome answers.
 */
package com.elvalia.eraserlib.dialog.default_

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

internal sealed class DefaultDialogAction(open val key: String) : Parcelable {
    @Parcelize
    data class Primary(override val key: String) : DefaultDialogAction(key)

    @Parcelize
    data class Secondary(override val key: String) : DefaultDialogAction(key)

    @Parcelize
    data class OutSide(override val key: String) : DefaultDialogAction(key)
}
