/*
 * Outcomes a survey reports; only ResultReady carries data, which is the survey result.
 */
package com.elvalia.surveylib.ui

import com.elvalia.surveylib.ui.result.SurveyLibResultData

sealed class SurveyEvent {
    data class ResultReady(val resultData: SurveyLibResultData) : SurveyEvent()
    class Dismissed : SurveyEvent()
    class Completed : SurveyEvent()
}
