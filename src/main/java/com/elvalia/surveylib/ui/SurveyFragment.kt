/*
 * Hosts a survey as a full-screen container: in onCreate it gets a SurveyViewModel built from
 * creation extras it supplies itself, and on view creation it draws behind transparent system bars
 * and adds a WelcomeFragment as the first child. showFragment stacks further child fragments with
 * back-stack entries, and submitResult hands the outcome to the view model. The fragment observes
 * the view model's state and, on ResultReady, publishes the result through the fragment result API
 * under the "SurveyLibResultHelper" key. Bar colors saved in onViewCreated are put back in
 * onDestroyView, so the two calls work as a pair.
 */
package com.elvalia.surveylib.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.elvalia.surveylib.R
import com.elvalia.surveylib.databinding.SurveylibSurveyFragmentBinding
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import kotlinx.coroutines.flow.first

class SurveyFragment: Fragment() {

    /**
     * Set in onCreate and scoped to this fragment, so it outlives configuration changes together
     * with its saved state handle.
     */
    private lateinit var viewModel: SurveyViewModel

    // -9982 marks a bar color that has not been saved yet
    private var savedStatusBarColor = -9982
    private var savedNavigationBarColor = -9982

    init {
        // The view model's saved state handle is kept in this fragment's saved state, which this
        // fragment library version does not wire up itself.
        enableSavedStateHandles()
    }

    /**
     * The view model's initializer reads the application and the saved state owner from the
     * creation extras, which this fragment library version leaves empty; they are given here.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
            set(SAVED_STATE_REGISTRY_OWNER_KEY, this@SurveyFragment)
            set(VIEW_MODEL_STORE_OWNER_KEY, this@SurveyFragment)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory runs SurveyViewModel.initializer, which reads the application from the
        // extras that defaultViewModelCreationExtras provides above.
        viewModel = ViewModelProvider(this, ViewModelProvider.Factory.from(SurveyViewModel.initializer())).get(
            SurveyViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = SurveylibSurveyFragmentBinding.inflate(inflater, container, false)
        // Views are not focusable in touch mode by default, so this lets the container actually
        // take the focus requested next.
        binding.surveyFrgContainer.isFocusableInTouchMode = true
        binding.surveyFrgContainer.requestFocus()
        return binding.root
    }

    override fun onDestroyView() {
        // Turns edge-to-edge drawing back off, and restores each color only if onViewCreated saved
        // one, so a window that was absent then is left untouched.
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, true)
            if (savedStatusBarColor != -9982) {
                window.statusBarColor = savedStatusBarColor
            }
            if (savedNavigationBarColor != -9982) {
                window.navigationBarColor = savedNavigationBarColor
            }

        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SurveylibSurveyFragmentBinding.bind(view)

        activity?.window?.let { window ->
            savedStatusBarColor = window.statusBarColor
            savedNavigationBarColor = window.navigationBarColor

            // Lets content draw under the system bars; onDestroyView sets this back to true.
            WindowCompat.setDecorFitsSystemWindows(window, false)

            // set bg transparent
            window.statusBarColor = Color.TRANSPARENT

            val windowInsetsController =
                WindowCompat.getInsetsController(window, binding.surveyFrgContainer)
            // False asks for light icons on both bars.
            windowInsetsController?.isAppearanceLightStatusBars = false
            windowInsetsController?.isAppearanceLightNavigationBars = false

            // The navigation bar takes the survey background color.
            window.navigationBarColor = resources.getColor(R.color.surveylib_frg_bg_color)
        }

        // Only on first creation: after recreation the child fragment manager restores its own
        // children, and adding again would stack a second welcome screen.
        if (savedInstanceState == null) {
            val welcomeFragment = WelcomeFragment()
            childFragmentManager.beginTransaction()
                .add(R.id.surveyFrgContainer, welcomeFragment, welcomeFragment.fragmentTag())
                .commitAllowingStateLoss()
        }

        // LiveData hands its latest value to each new observer, so a recreated view immediately
        // receives the current state.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is SurveyEvent.ResultReady -> {
                    // reset viewmodel
                    viewModel.mutableState.value = SurveyEvent.Dismissed()
                    // The bundle goes to the listener registered for this key on the parent
                    // fragment manager.
                    setFragmentResult("SurveyLibResultHelper", bundleOf("SurveyLibResultHelper" to it.resultData))
                }
                is SurveyEvent.Completed -> {

                }
                is SurveyEvent.Dismissed -> {

                }
            }
        }

    }



    fun showFragment(fragment: Fragment) {
        val fragmentList = childFragmentManager.fragments
        // With no child present yet, there is nothing to hide and the call does nothing.
        val lastFragment = fragmentList.lastOrNull() ?: return

        // The previous screen is hidden, not replaced, so it keeps its view; popping this
        // back-stack entry removes the new fragment and shows the old one again.
        childFragmentManager.beginTransaction()
            .add(R.id.surveyFrgContainer, fragment, fragment.fragmentTag())
            .hide(lastFragment)
            .addToBackStack(fragment.fragmentTag())
            .commitAllowingStateLoss()


    }

    /**
     * Class simple name plus hash code, for example "WelcomeFragment" followed by the instance
     * hash, so two instances of one class get distinct tags and back-stack names.
     */
    fun Fragment.fragmentTag(): String {
        return this@fragmentTag.javaClass.simpleName + this@fragmentTag.hashCode()
    }

    /**
     * The outcome returns asynchronously through the state observer in onViewCreated.
     */
    fun submitResult(resultData: SurveyLibResultData) {
        viewModel.executeResult(resultData)
    }

    companion object {
        /**
         * Returns true unless the stored allow-app-usage flag is set
         */
        suspend fun shouldShow(context: Context): Boolean {
            // The shared holder is created lazily from the application context, so it is not tied
            // to the caller's lifetime.
            if (SurveyDataSourceHolder.instance == null) {
                SurveyDataSourceHolder.instance = SurveyDataSourceHolder(context.applicationContext)
            }
            val holder = SurveyDataSourceHolder.instance!!
            val allowAppUsage = holder.dataSource.allowAppUsage
            // Reads only the first value the flow emits; an unset flag, false, yields true.
            return !allowAppUsage.first()
        }
    }
}
