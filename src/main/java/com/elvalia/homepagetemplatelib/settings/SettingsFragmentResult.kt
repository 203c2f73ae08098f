/*
 * Defines the parcelable results the settings screen can hand back; its one case carries a
 * deep-link result that may be null.
 */
package com.elvalia.homepagetemplatelib.settings

import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult
import kotlinx.parcelize.Parcelize

sealed class SettingsFragmentResult : Parcelable {

    @Parcelize
    data class Deeplink(val deepLinkResult: DeepLinkResult?) : SettingsFragmentResult()
}
