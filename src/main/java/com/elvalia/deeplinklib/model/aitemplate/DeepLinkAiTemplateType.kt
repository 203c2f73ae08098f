/*
 * A closed set of AI template kinds. Each kind is a Parcelable singleton, so it can go into a
 * Parcel and is compared by type.
 */
package com.elvalia.deeplinklib.model.aitemplate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DeepLinkAiTemplateType : Parcelable {

    @Parcelize
    data object CategoryIs : DeepLinkAiTemplateType()

    @Parcelize
    data object ThisOrThat : DeepLinkAiTemplateType()

    @Parcelize
    data object RoastMyStyle : DeepLinkAiTemplateType()

    @Parcelize
    data object ColorAnalysis : DeepLinkAiTemplateType()

}
