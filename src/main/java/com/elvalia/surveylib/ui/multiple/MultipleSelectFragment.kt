/*
 * Shows one multiple-choice survey question inside a parent SurveyFragment, with one tappable text
 * view per answer and the selection flags kept in the shared SelectionStore. onAttach registers
 * back handling, onCreate resets the store on a fresh start and looks up the question index and a
 * view model scoped to the parent fragment, and onViewCreated applies window insets, builds the
 * options and wires the buttons. The finish button is enabled only while at least one answer is
 * selected. OptionsLayoutListener is attached in onViewCreated and removed either by itself once
 * the views are measured or in onDestroyView.
 */
package com.elvalia.surveylib.ui.multiple

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagedriplib.WindowInsetsListener
import com.elvalia.surveylib.data.models.Answer
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.SurveyViewModel
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import com.elvalia.surveylib.ui.util.InsetsManager
import fn.SurveyColors
import fn.SurveyDimens
import fn.SurveyDrawables
import fn.SurveyLayouts
import hn.FragmentMultipleSelectBinding
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox as EventBox

internal class MultipleSelectFragment : Fragment() {

    private lateinit var viewModel: SurveyViewModel
    internal lateinit var binding: FragmentMultipleSelectBinding

    // -9 means no question index was passed in the arguments
    private var questionIndex = -9

    private var layoutListener: OptionsLayoutListener? = null
    private var backCallback: OnBackPressedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start. On the first question, or when no index was passed, it reports a
        // return to the paywall and submits a Paywall result to the parent. Otherwise it disables
        // itself before popping, so it stops taking back presses for a fragment that is leaving.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (questionIndex == START_INDEX || questionIndex == -9) {
                    EventBox.sendEvent("onbBackToPaywall", "page" to viewModel.getQuestionTag(START_INDEX))
                    (parentFragment as SurveyFragment).submitResult(SurveyLibResultData.Paywall(null))
                } else {
                    // Reports the tag of the previous question, e.g. at index 3 it sends the tag
                    // of index 2.
                    EventBox.sendEvent("qOnbBack", "direction" to viewModel.getQuestionTag(questionIndex - 1))
                    backCallback?.isEnabled = false
                    (parentFragment as SurveyFragment).childFragmentManager.popBackStack()
                }
            }
        }
        // Passing this fragment as lifecycle owner ties the callback to the fragment's lifecycle,
        // so the dispatcher drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh creation clears the store, so a recreated fragment keeps the selections
        // made before recreation while the process lives.
        if (savedInstanceState == null) {
            SelectionStore.selectedAnswers.clear()
            SelectionStore.answerIndices.clear()
        }

        // Scoped to the parent fragment, so every question fragment under the same parent shares
        // one view model.
        viewModel =
            ViewModelProvider(
                requireParentFragment(),
                ViewModelProvider.Factory.from(SurveyViewModel.initializer())
            ).get(SurveyViewModel::class.java)
        questionIndex = requireArguments().getInt("QuestionFragmentBundle", -9)
        // Page numbers are 1-based, so index 0 is reported as page 1.
        EventBox.sendEvent("onbView", "page" to (questionIndex + 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMultipleSelectBinding.inflate(inflater, container, false)

        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pushes the bottom spacer above the navigation bar and the top spacer below the status
        // bar, and sizes the status bar background to the top inset, e.g. a 24px top inset gives
        // it a height of 24. The margin steps are skipped if a spacer's params are not
        // MarginLayoutParams.
        val handleInsets: (WindowInsetsCompat) -> Unit = { windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            val confDecoration =
                binding.spaceBottom.layoutParams as? ViewGroup.MarginLayoutParams
            confDecoration?.setMargins(0, 0, 0, insets.bottom)
            binding.spaceBottom.layoutParams = confDecoration

            val confStatusBar =
                binding.spaceTop.layoutParams as? ViewGroup.MarginLayoutParams
            confStatusBar?.setMargins(0, insets.top, 0, 0)
            binding.spaceTop.layoutParams = confStatusBar

            (binding.viewStatusBarBg.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = insets.top
                binding.viewStatusBarBg.layoutParams = this
            }
        }

        // Use the current insets if available, else the last known ones, else wait for them
        val rootInsets = ViewCompat.getRootWindowInsets(view)
        if (rootInsets != null) {
            handleInsets(rootInsets)
        } else {
            val cachedInsets = InsetsManager.lastInsets
            if (cachedInsets != null) {
                handleInsets(cachedInsets)
            } else {
                ViewCompat.setOnApplyWindowInsetsListener(view, WindowInsetsListener { handleInsets(it as WindowInsetsCompat) })
            }
        }

        layoutListener = OptionsLayoutListener(this)
        binding.scrollViewOptions.viewTreeObserver.addOnGlobalLayoutListener(layoutListener!!)

        // questionIndex must be a valid position in viewModel.questions.
        val questionData = viewModel.questions[questionIndex]

        binding.stepView.setData(
            questionData.questionCount,
            questionData.questionIndex
        )

        // Skip is hidden only when skip.visible is explicitly false; null counts as visible.
        binding.tvSkip.visibility =
            if (questionData.skip.visible ?: true) View.VISIBLE else View.GONE

        binding.tvTitle.text = questionData.question

        // The spacing goes on the right and bottom margins, and all options share this one params
        // object.
        val spaceTop = resources.getDimensionPixelSize(SurveyDimens.surveylib_multiple_option_spacing).toFloat()

        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, 0, spaceTop.toInt(), spaceTop.toInt())
        }

        // Clears options left from an earlier view creation before rebuilding the list.
        binding.lyOptions.removeAllViews()
        questionData.answers.forEachIndexed { i, answer ->
            val order = i + 1
            val tvOption = layoutInflater.inflate(
                SurveyLayouts.surveylib_multiple_select_option_view,
                null, false
            ) as AppCompatTextView
            tvOption.layoutParams = params
            tvOption.text = answer.answer
            // The tag carries the Answer, so the click listener reads the answer from the clicked
            // view.
            tvOption.tag = answer

            // Gives every shown answer an entry, false for a new answer and its earlier value for
            // one already in the store.
            SelectionStore.selectedAnswers[answer] = SelectionStore.isSelected(answer)
            // Stores the 1-based position, e.g. the third answer gets 3.
            SelectionStore.answerIndices[answer] = order

            if (SelectionStore.isSelected(answer)) {
                tvOption.setBackgroundResource(SurveyDrawables.surveylib_option_selected_bg)
            } else {
                tvOption.setBackgroundResource(SurveyDrawables.surveylib_option_max_bg_no_ripple)
            }

            // Flips the stored flag, swaps the background to match, and then rechecks the finish
            // button.
            tvOption.setOnClickListener {
                val answer = it.tag as Answer
                val isSelected = SelectionStore.isSelected(answer)

                SelectionStore.selectedAnswers[answer] = !isSelected

                if (!isSelected) {
                    it.setBackgroundResource(SurveyDrawables.surveylib_option_selected_bg)
                } else {
                    it.setBackgroundResource(SurveyDrawables.surveylib_option_max_bg_no_ripple)
                }

                updateContinueButton()
            }

            binding.lyOptions.addView(tvOption)
        }

        // Sets the button state for any selections restored above.
        updateContinueButton()

        binding.imgBack.setOnClickListener {
            // On the first question this pops this fragment's parentFragmentManager. Other
            // questions pop the SurveyFragment's child back stack, and nothing happens if the
            // parent is not a SurveyFragment.
            if (questionIndex == START_INDEX) {
                parentFragmentManager.popBackStack()
            } else {
                (parentFragment as? SurveyFragment)?.childFragmentManager?.popBackStack()
            }
        }

        binding.tvSkip.setOnClickListener {
            // Skip passes an empty answer list.
            viewModel.nextQuestion(questionIndex, listOf())
        }

        // Only answers flagged true are sent, in HashMap iteration order rather than on-screen
        // order.
        binding.btnFinish.setOnClickListener {
            viewModel.nextQuestion(
                questionIndex,
                SelectionStore.selectedAnswers.filter { it.value }.keys.toList()
            )
        }
    }

    /**
     * While the fragment is hidden, its back callback is off so it takes no back presses. It turns
     * back on when the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        backCallback?.isEnabled = !hidden
    }

    /**
     * Any true flag enables the button; an empty map or all-false flags disable it.
     */
    private fun updateContinueButton() {
        if (SelectionStore.selectedAnswers.values.any { it }) {
            binding.btnFinish.setBackgroundResource(SurveyDrawables.surveylib_continue_btn_bg)
            binding.btnFinish.setTextColor(resources.getColor(SurveyColors.surveylib_btn_active_text_color))
            binding.btnFinish.isEnabled = true
        } else {
            binding.btnFinish.setBackgroundResource(SurveyDrawables.surveylib_continue_btn_passive_bg)
            binding.btnFinish.setTextColor(resources.getColor(SurveyColors.surveylib_btn_passive_text_color))
            binding.btnFinish.isEnabled = false
        }
    }

    /**
     * Does nothing when the listener is already gone, so the listener's own removal and
     * onDestroyView can both call it.
     */
    internal fun removeLayoutListener() {
        layoutListener?.let { listener ->
            binding.scrollViewOptions.viewTreeObserver.removeOnGlobalLayoutListener(
                listener
            )
            layoutListener = null
        }
    }

    /**
     * Removes the listener before super, while binding still refers to this view's scroll view.
     */
    override fun onDestroyView() {
        removeLayoutListener()
        super.onDestroyView()
    }

    private companion object {

        private const val START_INDEX = 0
    }
}
