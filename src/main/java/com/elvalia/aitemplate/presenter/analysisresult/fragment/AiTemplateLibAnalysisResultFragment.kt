/*
 * Shows one image-analysis result on screen and offers save, share and close actions for it. The
 * result comes from a parcelable argument, and its subtype picks which result view is built and
 * placed in the container; that view is also the BitmapCapturable that the save and share
 * listeners receive. A view model scoped to this fragment supplies analytics source params, a UI
 * state flow and an event flow, which are collected only while the view is at least STARTED.
 * Pressing back does not leave on its own: it publishes a fragment result that the host listens
 * for.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import com.elvalia.aitemplate.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.ext.getParcelableCompat
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibAnalysisResultFragmentState
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibShareUiEvent
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateCategoryIsView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateLibColorAnalysisView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateRoastMyStyleView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateThisOrThatView
import com.elvalia.aitemplate.presenter.analysisresult.view.BitmapCapturable
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Fragment that shows the analysis result of the image and lets the user
 * save, share or close it.
 */
class AiTemplateLibAnalysisResultFragment : Fragment() {

    /**
     * Assigned in onCreate, so reading it earlier, for example from a callback fired before
     * onCreate, throws UninitializedPropertyAccessException.
     */
    internal lateinit var analysisResultViewModel: AiTemplateLibAnalysisResultViewModel

    /**
     * Publishes a result whose key is taken from the arguments under "KEY_REQUEST_KEY", or is that
     * literal string when no key was passed. For example, a key of "editor" gives a result under
     * "editor", and no key gives a result under "KEY_REQUEST_KEY". The bundle always holds true
     * under "KEY_REQUEST_KEY".
     */
    internal fun sendFragmentResult() {
        val requestKey = arguments?.getString("KEY_REQUEST_KEY")
            ?: "KEY_REQUEST_KEY"
        setFragmentResult(
            requestKey = requestKey,
            result = Bundle().apply { putBoolean("KEY_REQUEST_KEY", true) }
        )
    }

    /**
     * The callback uses this fragment as its lifecycle owner, so it is removed when the fragment
     * is destroyed. It is created enabled, so while registered it takes back presses in place of
     * the activity's default handling.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back only reports a result here; any removal of this screen is left to
                    // whoever receives the result.
                    sendFragmentResult()
                }
            }
        )
    }

    /**
     * The view model's initializer reads the application from the creation extras, which this
     * fragment version does not fill in itself.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
        }

    /**
     * The view model is obtained here rather than in onViewCreated, so a single instance is kept
     * across view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this fragment as owner, the provider takes its creation extras from
        // defaultViewModelCreationExtras above. That is how the initializer's factory finds the
        // application.
        analysisResultViewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(AiTemplateLibAnalysisResultViewModel.getInitializer())
        )[AiTemplateLibAnalysisResultViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.aitemplatelib_analysis_result_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /*
         * Log event for tracking user share open
         */
        val eventData = analysisResultViewModel.sourceParams
        // Runs on every view creation, so returning to this fragment from the back stack logs
        // shareOpen again. The payload is always an empty map.
        AnalyticsEventBox.logEvent(
            eventName = "shareOpen",
            eventData = eventData,
            payload = LinkedHashMap()
        )
        // views of the result screen
        val analysisResultViewContainer =
            view.findViewById<FrameLayout>(R.id.analysisResultViewContainer)
        val saveTextView = view.findViewById<TextView>(R.id.saveBtn)
        val shareTextView = view.findViewById<TextView>(R.id.shareBtn)
        val closeButton = view.findViewById<ImageView>(R.id.close)
        // get data from arguments
        val imageUri = arguments?.getParcelableCompat(
            "COLOR_ANALYSIS_FRAGMENT_REQUEST",
            AiTemplateResultData::class.java
        )
        // check imageUri is exists
        checkNotNull(imageUri) {
            "FORGOT TO PASS imageUri for fragment"
        }
        // The when is an expression with no else, so the compiler requires a branch for every
        // subtype. Adding a subtype means adding a branch here. Each branch clears the container,
        // adds one view and yields it, so exactly one result view is shown. The same instance is
        // later handed to both the save and the share listeners for capture.
        val capturableView: BitmapCapturable = when (imageUri) {
            is AiTemplateResultData.CategoryIs -> {
                val categoryIsView = AiTemplateCategoryIsView(
                    context = requireContext()
                ).apply {
                    this.setAnalysisData(imageUri)
                }
                // Clearing first keeps a single child in the container, even if something is
                // already inside it.
                analysisResultViewContainer.removeAllViews()
                analysisResultViewContainer.addView(categoryIsView)
                categoryIsView
            }

            is AiTemplateResultData.ThisOrThat -> {
                val thisOrThatView =
                    AiTemplateThisOrThatView(requireContext()).apply {
                        this.setAnalysisData(imageUri)
                    }
                analysisResultViewContainer.removeAllViews()
                analysisResultViewContainer.addView(thisOrThatView)
                thisOrThatView
            }

            is AiTemplateResultData.ColorAnalysis -> {
                val colorAnalysisView =
                    AiTemplateLibColorAnalysisView(requireContext()).apply {
                        // In this branch the view is added to the container inside apply. The end
                        // state matches the other branches: one child, which is also the returned
                        // view.
                        this.setColorAnalysisData(imageUri)
                        analysisResultViewContainer.removeAllViews()
                        analysisResultViewContainer.addView(this)
                    }
                colorAnalysisView
            }

            is AiTemplateResultData.RoastMyStyle -> {
                val roastMyStyleView = AiTemplateRoastMyStyleView(
                    context = requireContext()
                ).apply {
                    this.setAnalysisData(imageUri)
                }
                analysisResultViewContainer.removeAllViews()
                analysisResultViewContainer.addView(roastMyStyleView)
                roastMyStyleView
            }
        }
        /*
         * Observe analysis result view model ui state
         */
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again on
            // return. With collectLatest, a newer state cancels any handler still running for the
            // previous one.
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                launch {
                    analysisResultViewModel.uiState.collectLatest { uiState: AiTemplateLibAnalysisResultFragmentState ->
                        when (uiState) {
                            is AiTemplateLibAnalysisResultFragmentState.Failed -> {
                            }

                            AiTemplateLibAnalysisResultFragmentState.Idle -> {
                                // ignore idle state, no logic here
                            }

                            is AiTemplateLibAnalysisResultFragmentState.ReadyToSaveSuperApp -> {
                            }

                            is AiTemplateLibAnalysisResultFragmentState.Saved -> {
                                // A save that was started for sharing has isShare set, so only a
                                // plain save shows the "saved to photos" toast.
                                if (!uiState.isShare) {
                                    Toast.makeText(
                                        requireContext(),
                                        R.string.aitemplatelib_saved_to_photos,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
            }
        }
        /*
         * Observe analysis result view model events.
         */
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                launch {
                    // Events are collected with the same STARTED-bound, latest-wins pattern as the
                    // UI state.
                    analysisResultViewModel.events.collectLatest { event ->
                        when (event) {
                            is AiTemplateLibShareUiEvent.AppNotInstalledFailure -> {
                            }
                            is AiTemplateLibShareUiEvent.Failure -> {
                            }
                        }

                    }
                }
            }
        }
        /*
         * Save button click
         */
        saveTextView.setOnClickListener(
            SaveBitmapClickListener(
                fragment = this,
                resultView = capturableView
            )
        )
        /*
         * Share button click
         */
        shareTextView.setOnClickListener(
            ShareBitmapClickListener(
                fragment = this,
                resultView = capturableView
            )
        )
        /*
         * Close button click
         */
        closeButton.setOnClickListener(SwitchClickListener(this, 0))
    }

}
