package ui.clicks

import android.view.View
import app.callback3.ActionCallback
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientListAdapter
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.sketchmodelayout.SketchModeViewHolder
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import onboarding.analytics.OnboardingAnalytics

/**
 * One listener serves several targets. `kind` decides how `target` is cast, so a target that does
 * not match its kind throws ClassCastException on click.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val callback = target as ActionCallback<Unit>
                callback()
            }

            1 -> {
                val helper = target as GradientListAdapter.GradientViewHolder
                val action = helper.onItemClick ?: return
                // The state is force-unwrapped only once a listener exists. A click with a
                // listener but no bound state throws.
                val state = helper.binding.viewState!!
                action(state)
            }

            2 -> {
                val helper = target as SketchModeViewHolder
                val state = helper.binding.viewState
                // Ready means a state is bound and the item is not already selected.
                val isReady = state != null && !state.isSelected
                val selectAction = helper.onSelectedItemClickListener
                val clickAction = helper.onItemClickListener
                // An unselected single-background item notifies both listeners
                if (isReady && state?.sketchMode == SketchMode.SKETCH_SINGLE_BG) {
                    selectAction?.invoke(state!!)
                    clickAction?.invoke(helper.binding.viewState!!)
                } else if (isReady) {
                    clickAction?.invoke(state!!)
                } else if (state?.sketchMode != SketchMode.SKETCH_NONE && selectAction != null) {
                    selectAction(state!!)
                }
            }

            else -> {
                // Every kind other than 0, 1 and 2 lands here. Completion is logged first, then
                // the collected answers go to the parent, which must be a SurveyFragment.
                val viewActions = target as MultipleSelectFragment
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
