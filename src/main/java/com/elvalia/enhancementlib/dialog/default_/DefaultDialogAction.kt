/*
 * Parcelable set of three dialog outcomes, each holding a key; DefaultDialogFragment puts an
 * OutSide with its request key in its result bundle when the dialog is cancelled.
 */
package com.elvalia.enhancementlib.dialog.default_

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
