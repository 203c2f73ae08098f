/*
 * Three parcelable outcomes of a default dialog, each carrying the caller's request key. The
 * bottom sheet sends OutSide when it is cancelled.
 */
package com.elvalia.facelib.ui.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

internal sealed class DefaultAction(open val key: String) : Parcelable {

    @Parcelize
    data class Primary(override val key: String) : DefaultAction(key)

    @Parcelize
    data class Secondary(override val key: String) : DefaultAction(key)

    @Parcelize
    data class OutSide(override val key: String) : DefaultAction(key)
}
