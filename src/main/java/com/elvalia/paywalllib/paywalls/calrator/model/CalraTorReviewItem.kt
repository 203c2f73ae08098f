/*
 * Defines two parcelable review entries, a total summary and a single user review, each holding a
 * title, subtitle and numeric rate.
 */
package com.elvalia.paywalllib.paywalls.calrator.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CalraTorReviewItem : Parcelable {
    @Parcelize
    data class TotalReviews(
        val title: String,
        val subtitle: String,
        val rate: Double
    ) : CalraTorReviewItem()

    @Parcelize
    data class UserReview(
        val title: String,
        val subtitle: String,
        val rate: Double
    ) : CalraTorReviewItem()

}
