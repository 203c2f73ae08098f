/*
 * Parcelable snapshot of the loaded questions and their source type.
 */
package com.elvalia.surveylib.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveySavedState(
    val questions: ArrayList<QuestionFragmentData>,
    val dataType: String,
) : Parcelable
