/*
 * Builds a UserSegment from survey answers stored as key/value pairs, taken from the data source's
 * first emitted snapshot.
 */
package com.elvalia.superapplib.ui.paywall.segment

import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import kotlinx.coroutines.flow.first

class UserSegmentProvider(private val dataHolder: SurveyDataSourceHolder) {

    companion object {
        var instance: UserSegmentProvider? = null
    }

    /**
     * Suspends until the store emits once. A missing key leaves that field null, and if a key
     * repeats, the first pair wins.
     */
    suspend fun getUserSegment(): UserSegment {
        val surveyData = dataHolder.dataSource.dataStoreLazy.value.data.first().surveySelectionData
        val gender = surveyData.firstOrNull { it.first == "userGender" }?.second
        val interest = surveyData.firstOrNull { it.first == "userInterest" }?.second
        val age = surveyData.firstOrNull { it.first == "userAge" }?.second
        val freq = surveyData.firstOrNull { it.first == "userFrequency" }?.second
        return UserSegment(interest, gender, age, freq)
    }
}
