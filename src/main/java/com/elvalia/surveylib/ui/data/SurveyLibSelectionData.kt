/*
 * A serializable snapshot of survey selections as key-value pairs; EMPTY is the store's default
 * and its fallback when data is corrupt.
 */
package com.elvalia.surveylib.ui.data

import kotlinx.serialization.Serializable

@Serializable
internal data class SurveyLibSelectionData(
    val surveySelectionData: List<Pair<String, String>>,
) {
    companion object {
        val EMPTY = SurveyLibSelectionData(
            surveySelectionData = emptyList(),
        )
    }
}
