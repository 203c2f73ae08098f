/*
 * Shows one single-choice survey question inside a parent SurveyFragment. The question list comes
 * from a SurveyViewModel shared through that parent, and the question's index comes from the
 * fragment arguments. onCreateView builds the binding by hand, and onViewCreated applies system
 * bar insets, fills the header and attaches an OptionsLayoutListener that removeLayoutListener
 * detaches. A back press either pops the parent's child back stack or, on the first question,
 * submits a Paywall result. goToNextQuestion either submits the collected answers after the last
 * question or hands the parent a single- or multiple-select fragment for the next index.
 */
package com.elvalia.surveylib.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.viewbinding.ViewBindings

import com.elvalia.gallerylib.ui.common.extensions.ClickHandler

import com.elvalia.imagedriplib.WindowInsetsListener
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import com.elvalia.surveylib.ui.util.InsetsManager
import com.elvalia.surveylib.ui.view.step.StepView
import databinding.SingleSelectBinding
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import onboarding.analytics.OnboardingAnalytics

import com.elvalia.surveylib.R

class SingleSelectFragment : Fragment() {

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: SingleSelectBinding
    internal lateinit var viewModel: SurveyViewModel

    private var layoutListener: OptionsLayoutListener? = null

    /**
     * Stays DEFAULT_INDEX until onCreate reads the arguments. It is then used directly as an index
     * into viewModel.questions.
     */
    internal var questionIndex: Int = DEFAULT_INDEX

    /**
     * Kept in a field so it can be disabled before popping and toggled in onHiddenChanged.
     */
    private var backPressCallback: OnBackPressedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Because it is registered with this fragment as lifecycle owner, the dispatcher calls it
        // only while the fragment is started and drops it when the fragment is destroyed.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // With questionIndex 2, the event reports the tag of question 1. The callback then
                // disables itself before popping the parent's child back stack, so it no longer
                // intercepts back presses. Index 0 and the DEFAULT_INDEX value both fall to the
                // else branch.
                if (questionIndex != 0 && questionIndex != DEFAULT_INDEX) {
                    AnalyticsEventBox.sendEvent("qOnbBack", Pair("direction", viewModel.getQuestionTag(questionIndex - 1)))
                    backPressCallback?.isEnabled = false
                    val surveyFragment = parentFragment as SurveyFragment
                    surveyFragment.childFragmentManager.popBackStack()
                } else {
                    // Reports the first question's tag and gives the parent a Paywall result with
                    // null answers.
                    AnalyticsEventBox.sendEvent("onbBackToPaywall", Pair("page", viewModel.getQuestionTag(0)))
                    val surveyFragment = parentFragment as SurveyFragment
                    surveyFragment.submitResult(SurveyLibResultData.Paywall(null))
                }
            }
        }

        val onBackPressedDispatcher: OnBackPressedDispatcher =
            requireActivity().onBackPressedDispatcher
        onBackPressedDispatcher.addCallback(this, backPressCallback!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val parentFragment: Fragment = requireParentFragment()
        // Scoped to the parent fragment, so every question fragment under the same parent gets the
        // same SurveyViewModel instance and question list.
        viewModel = ViewModelProvider(
            parentFragment, ViewModelProvider.Factory.from(
                *arrayOf(SurveyViewModel.initializer())
            )
        )[SurveyViewModel::class.java]

        // The page value is one-based: index 0 is sent as page 1.
        questionIndex = requireArguments().getInt(QUESTION_INDEX_ARG_KEY, DEFAULT_INDEX)
        AnalyticsEventBox.sendEvent("onbView", Pair("page", questionIndex + 1))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // A hidden fragment stops intercepting back presses and starts again once it is shown.
        backPressCallback?.isEnabled = hidden.not()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached here because the fragment manager adds it to the container
        // itself.
        val view = inflater.inflate(R.layout.surveylib_single_select_fragment, container, false)

        // Looks up a required child view, failing with the resource name of the first one missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        val imgBack = requireChild<AppCompatImageView>(R.id.imgBack)
        val lyOptions = requireChild<LinearLayout>(R.id.lyOptions)
        val scrollViewOptions = requireChild<ScrollView>(R.id.scrollViewOptions)
        val spaceBottom = requireChild<Space>(R.id.spaceBottom)
        val spaceTop = requireChild<Space>(R.id.spaceTop)
        val stepView = requireChild<StepView>(R.id.stepView)
        val toolbar = requireChild<FrameLayout>(R.id.toolbar)
        val tvSkip = requireChild<AppCompatTextView>(R.id.tvSkip)
        val tvSubtitle = requireChild<AppCompatTextView>(R.id.tvSubtitle)
        val tvTitle = requireChild<AppCompatTextView>(R.id.tvTitle)
        val viewScrollViewBottomShadow = requireChild<View>(R.id.viewScrollViewBottomShadow)
        val viewStatusBarBg = requireChild<View>(R.id.viewStatusBarBg)
        val viewTopGradient = requireChild<View>(R.id.viewTopGradient)

        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        binding = SingleSelectBinding(
            view as ConstraintLayout, imgBack, lyOptions, scrollViewOptions, spaceBottom, spaceTop, stepView,
            toolbar, tvSkip, tvSubtitle, tvTitle, viewScrollViewBottomShadow, viewStatusBarBg, viewTopGradient
        )

        // Makes the root focusable in touch mode so that the requestFocus call can take effect.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a top inset of 63 px and a bottom inset of 48 px, spaceTop gets a top margin of 63,
        // spaceBottom gets a bottom margin of 48, and viewStatusBarBg becomes 63 px tall.
        val insetsListener: (WindowInsetsCompat) -> Unit = { windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            binding.spaceBottom.layoutParams = (binding.spaceBottom.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                setMargins(0, 0, 0, insets.bottom)
            }

            binding.spaceTop.layoutParams = (binding.spaceTop.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                setMargins(0, insets.top, 0, 0)
            }

            binding.viewStatusBarBg.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = insets.top
            }
        }

        // Use the current root insets, else the last known ones, else wait for them to be dispatched
        val rootInsets = ViewCompat.getRootWindowInsets(view)
        if (rootInsets != null) {
            insetsListener(rootInsets)
        } else {
            val cachedInsets = InsetsManager.lastInsets
            if (cachedInsets != null) {
                insetsListener(cachedInsets)
            } else {
                // Reached only when neither current nor cached insets exist, so the layout is
                // updated once insets are dispatched to this view.
                ViewCompat.setOnApplyWindowInsetsListener(view, WindowInsetsListener { insetsListener(it as WindowInsetsCompat) })
            }
        }

        // Requires questionIndex to be a valid position in questions.
        val question: QuestionFragmentData = viewModel.questions[questionIndex]

        // Stays registered on the scroll view's tree observer until removeLayoutListener runs.
        layoutListener = OptionsLayoutListener(this, question)
        binding.scrollViewOptions.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // The step indicator uses the question's own count and index fields, not questionIndex.
        binding.stepView.setData(question.questionCount, question.questionIndex)
        // A null visibility flag counts as visible, so the skip button is hidden only when the
        // flag is explicitly false.
        binding.tvSkip.isVisible = question.skip.visible ?: true

        binding.imgBack.isVisible = question.questionIndex != 0

        // The subtitle template is filled with the app name and is shown only for the question
        // whose index is 0.
        binding.tvSubtitle.text = String.format(getString(R.string.surveylib_single_subtitle), getString(R.string.app_name))
        binding.tvSubtitle.isVisible = question.questionIndex == 0
        binding.tvTitle.text = question.question

        binding.tvSkip.setOnClickListener(ClickHandler(1, this, question))

        // Routes through the dispatcher so the arrow runs the same logic as the system back
        // button.
        binding.imgBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroyView() {
        // Detaches the listener before the view is torn down so it does not stay on the old view
        // tree observer.
        removeLayoutListener()
        super.onDestroyView()
    }

    /*
        Helper methods
    */

    /**
     * Detaches the [OptionsLayoutListener] from the options scroll view.
     */
    internal fun removeLayoutListener() {
        // Clearing the field makes repeated calls do nothing.
        layoutListener?.let {
            binding.scrollViewOptions.viewTreeObserver.removeOnGlobalLayoutListener(it)
            layoutListener = null
        }
    }

    /**
     * With five questions, index 4 is last: completion is logged and the collected answers are
     * submitted. From index 2, the fragment type for index 3 is chosen by questions[3].multiple.
     */
    fun goToNextQuestion() {
        if (viewModel.questions.size - 1 == questionIndex) {
            OnboardingAnalytics.logOnboardingComplete()
            (parentFragment as SurveyFragment).submitResult(SurveyLibResultData.Paywall(OnboardingAnalytics.answers))
        } else {
            val nextFragment = if (viewModel.questions[questionIndex + 1].multiple) {
                MultipleSelectFragment().apply {
                    arguments = Bundle().apply {
                        putInt(QUESTION_INDEX_ARG_KEY, (questionIndex + 1))
                    }
                }
            } else {
                SingleSelectFragment().apply {
                    arguments = Bundle().apply {
                        // The qualified this is needed because inside apply an unqualified
                        // questionIndex would be the new fragment's own field, which is still
                        // DEFAULT_INDEX.
                        putInt(QUESTION_INDEX_ARG_KEY, (this@SingleSelectFragment.questionIndex + 1))
                    }
                }
            }
            (parentFragment as SurveyFragment).showFragment(nextFragment)
        }
    }

    companion object {
        /**
         * The same key is written for both fragment types and read back in onCreate.
         */
        const val QUESTION_INDEX_ARG_KEY = "QuestionFragmentBundle"
        /**
         * A value outside the valid index range that marks a missing argument. The back handler
         * treats it like the first question.
         */
        const val DEFAULT_INDEX = -9
    }
}
