/*
 * A Parcelable bundle of inputs for an enhancement screen: the file path, the IDs, optional
 * transformation data, excluded types and flags. The Parcelize plugin generates its parcel code.
 */
package com.elvalia.enhancementlib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnhancementFragmentRequest(
    val filePath: String,
    val appID: String,
    val callerID: String,
    val imageTransformationData: EnhancementImageTransformationData?,
    val excludedEnhancementTypes: List<EnhancementType>,
    val showComingSoonType: Boolean,
    val enhancementTypeModelData: EnhancementTypeModelData,
    val isProRequiredToSave: Boolean
) : Parcelable
