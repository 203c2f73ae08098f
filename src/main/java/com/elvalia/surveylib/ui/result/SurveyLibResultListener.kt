package com.elvalia.surveylib.ui.result

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * Hands the survey's result to [resultListener]. SurveyFragment posts it under the request key
 * "SurveyLibResultHelper", with the same string as its bundle key.
 */
class SurveyLibResultListener(
    private val resultListener: (SurveyLibResultData) -> Unit
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        result.getParcelable<SurveyLibResultData>("SurveyLibResultHelper")?.let(resultListener)
    }
}
