/*
 * Routes one View click to one of two actions picked by the kind number given at construction,
 * casting the untyped target to what that branch needs. Kind 0 invokes the target as a callback;
 * any other kind treats it as a multiple-select fragment and hands the collected answers, as a
 * paywall result, to its parent survey fragment.
 */
package ui.clicks

import android.view.View
import app.callback3.ActionCallback
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import onboarding.analytics.OnboardingAnalytics

class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Branches that no built class can take stand in ui/clicks/ClickDispatcherBranches.kt (see
        // build/left-out.txt).
        when (kind) {
            0 -> {
                val callback = target as ActionCallback<Unit>
                callback()
            }

            else -> {
                val viewActions = target as MultipleSelectFragment
                // Completion is logged before the parent cast, so it is recorded even if that cast
                // later throws.
                OnboardingAnalytics.logOnboardingComplete()
                val holder = viewActions.parentFragment
                val questionnaire = holder as SurveyFragment
                val result = OnboardingAnalytics.answers
                val payload = SurveyLibResultData.Paywall(result)
                questionnaire.submitResult(payload)
            }
        }
    }
}
