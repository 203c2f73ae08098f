/*
 * One click listener whose behaviour is chosen by kind: 0 runs a snackbar action callback, and any
 * other value handles the skip button of a single-select survey question. The owner and payload
 * are cast per branch, so callers must pair each kind with the matching owner and payload types.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.content.Context
import android.view.View
import onboarding.analytics.OnboardingAnalytics
import com.elvalia.surveylib.data.models.SkipAction
import com.elvalia.surveylib.ui.QuestionFragmentData
import com.elvalia.surveylib.ui.SingleSelectFragment
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.result.SurveyLibResultData

class ClickHandler(
    val kind: Int,
    val owner: Any?,
    val payload: Any?
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            // Snackbar action: runs the callback only when a context is available
            0 -> {
                // A nullable cast, so a null owner is accepted here and simply suppresses the
                // action.
                val context = owner as Context?
                val onActionClicked = payload as () -> Unit
                if (context != null) {
                    onActionClicked()
                }
            }
            // Skip click of a single-select survey question
            else -> {
                // The owner must be a SingleSelectFragment and the payload QuestionFragmentData,
                // or these casts throw.
                val fragment = owner as SingleSelectFragment
                val data = payload as QuestionFragmentData

                val questionTag = fragment.viewModel.getQuestionTag(fragment.questionIndex)

                // Logs the one-based question position, so questionIndex 0 is reported as 1, with
                // "skip" as the action.
                OnboardingAnalytics.logQuestionContinue(
                    fragment.questionIndex + 1,
                    null,
                    null,
                    questionTag,
                    "skip"
                )

                // A Complete skip action ends the survey: it logs completion and hands the
                // collected answers to the parent, which must be a SurveyFragment. Any other skip
                // action moves to the next question.
                if (data.skip.action == SkipAction.Complete) {
                    OnboardingAnalytics.logOnboardingComplete()
                    (fragment.parentFragment as SurveyFragment).submitResult(
                        SurveyLibResultData.Paywall(
                            OnboardingAnalytics.answers
                        )
                    )
                } else {
                    fragment.goToNextQuestion()
                }
            }
        }
    }
}
