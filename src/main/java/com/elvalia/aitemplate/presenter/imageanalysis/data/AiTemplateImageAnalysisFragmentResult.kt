/*
 * Models the two possible outcomes as Parcelable values. Cancelled writes one marker int, and its
 * creator reads and discards that int, always returning the same singleton. ResultSuccess wraps a
 * single AiTemplateResultData, which it writes as a nested parcelable and reads back with this
 * class's class loader.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

sealed class AiTemplateImageAnalysisFragmentResult : Parcelable {

    object Cancelled : AiTemplateImageAnalysisFragmentResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The value carries no data, but it must stay matched by the readInt in
            // createFromParcel so the read position stays aligned.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Cancelled> = object : Parcelable.Creator<Cancelled> {
            override fun createFromParcel(parcel: Parcel): Cancelled {
                // Consumes the marker written above and ignores its value.
                parcel.readInt()
                return Cancelled
            }

            override fun newArray(size: Int): Array<Cancelled?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * success results.
     *
     * @param resultData -> result data of the analysis.
     */
    class ResultSuccess(val resultData: AiTemplateResultData) : AiTemplateImageAnalysisFragmentResult() {

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(resultData, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ResultSuccess> = object : Parcelable.Creator<ResultSuccess> {
                override fun createFromParcel(parcel: Parcel): ResultSuccess {
                    // readParcelable gives null if the nested object can't be restored, and the !!
                    // then throws NullPointerException instead of returning an empty result.
                    return ResultSuccess(
                        parcel.readParcelable<AiTemplateResultData>(ResultSuccess::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<ResultSuccess?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
