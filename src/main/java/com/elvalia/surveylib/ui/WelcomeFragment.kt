/*
 * Shows the survey's welcome screen inside a parent that must be a SurveyFragment, because the
 * code casts to it and calls it directly. A back press logs an exit event and submits an Exit
 * result. The button records app usage through the shared data source, logs the step and shows the
 * first single-select question. The view model comes from the parent fragment's store, so every
 * fragment that asks that parent gets the same instance.
 */
package com.elvalia.surveylib.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.bumptech.glide.Glide
import com.elvalia.surveylib.R
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import com.elvalia.surveylib.ui.util.InsetsManager
import databinding.WelcomeBinding
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class WelcomeFragment : Fragment() {

    lateinit var viewModel: SurveyViewModel

    private var backCallback: OnBackPressedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With this fragment as lifecycle owner, the callback handles back presses only while the
        // fragment is started, and it is removed when the fragment is destroyed.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AnalyticsEventBox.sendEvent("onbWelcomeExit")
                (parentFragment as SurveyFragment).submitResult(SurveyLibResultData.Exit())
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsEventBox.sendEvent("onbStart")
        with(requireParentFragment()) {
            viewModel = ViewModelProvider(
                this, ViewModelProvider.Factory.from(SurveyViewModel.initializer())
            ).get(SurveyViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = WelcomeBinding.bind(
            inflater.inflate(
                R.layout.surveylib_welcome_fragment, container, false
            )
        )
        with(binding.root) {
            isFocusableInTouchMode = true
            requestFocus()
        }
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While this fragment is hidden through show or hide, back presses go to other callbacks
        // instead of submitting Exit.
        backCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = WelcomeBinding.bind(view)

        InsetsManager.handleInsets(view, binding.space)
        binding.subtitle.text = String.format(
            getString(R.string.surveylib_welcome_subtitle),
            getString(R.string.app_name)
        )
        binding.button.setOnClickListener {
            // launch returns at once, so the analytics event and the navigation below run without
            // waiting for setAllowAppUsage to finish.
            lifecycleScope.launch {
                val applicationContext = requireContext().applicationContext
                if (SurveyDataSourceHolder.instance == null) {
                    // The holder is created from the application context, so the shared holder
                    // keeps no reference to this fragment's context.
                    SurveyDataSourceHolder.instance =
                        SurveyDataSourceHolder(applicationContext.applicationContext)
                }
                SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
            }
            AnalyticsEventBox.sendEvent("onbNext", "config" to viewModel.dataType)
            with(parentFragment as SurveyFragment) {
                this.showFragment(SingleSelectFragment().apply {
                    arguments = Bundle().apply {
                        // The survey starts at question index 0, which analytics report as
                        // question 1 because OptionClickListener adds one.
                        putInt("QuestionFragmentBundle", 0)
                    }
                })
            }
        }
        Glide.with(view).load(R.drawable.surveylib_welcome_img).into(binding.image)
    }
}
