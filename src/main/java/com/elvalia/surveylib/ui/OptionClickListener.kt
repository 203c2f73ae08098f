/*
 * Handles a tap on one single-select option by logging a question-continue analytics event, then
 * asking the owning fragment to advance.
 */
package com.elvalia.surveylib.ui

import android.view.View
import com.elvalia.surveylib.data.models.Answer
import onboarding.analytics.OnboardingAnalytics

class OptionClickListener(
    private val fragment: SingleSelectFragment,
    private val index: Int,
    private val answerItem: Answer
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val userPropValue = answerItem.userPropValue

        // Question and option positions are sent 1-based, so tapping the third option of the first
        // question logs 1 and "3".
        OnboardingAnalytics.logQuestionContinue(
            fragment.questionIndex + 1,
            userPropValue,
            (index + 1).toString(),
            fragment.viewModel.getQuestionTag(fragment.questionIndex),
            "buttonClick"
        )
        fragment.goToNextQuestion()
    }
}
