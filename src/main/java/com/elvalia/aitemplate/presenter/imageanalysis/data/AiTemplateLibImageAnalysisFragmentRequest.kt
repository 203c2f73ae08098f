/*
 * Carries file paths, an app id, an analysis type and a face detection mode as a Parcelable.
 * writeToParcel and createFromParcel must keep the same field order. Enums travel by constant
 * name, not by requestValue or detectionType.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

data class AiTemplateLibImageAnalysisFragmentRequest(
    val filePaths: List<String>,
    val appID: String,
    val analysisType: AiTemplateAnalysisType,
    val aiTemplateFaceDetectionType: AiTemplateFaceDetectionType
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(filePaths)
        out.writeString(appID)
        // Writing the name rather than the ordinal lets constants be reordered safely. Renaming
        // one makes valueOf throw IllegalArgumentException on read.
        out.writeString(analysisType.name)
        out.writeString(aiTemplateFaceDetectionType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiTemplateLibImageAnalysisFragmentRequest> = object : Parcelable.Creator<AiTemplateLibImageAnalysisFragmentRequest> {
            override fun createFromParcel(parcel: Parcel): AiTemplateLibImageAnalysisFragmentRequest {
                // Reads fields in the exact order they were written, and each !! throws if a null
                // comes back.
                return AiTemplateLibImageAnalysisFragmentRequest(
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    AiTemplateAnalysisType.valueOf(parcel.readString()!!),
                    AiTemplateFaceDetectionType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<AiTemplateLibImageAnalysisFragmentRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
