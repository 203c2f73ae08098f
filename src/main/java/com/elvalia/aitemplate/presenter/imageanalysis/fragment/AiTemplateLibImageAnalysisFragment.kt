/*
 * Shows the one or two chosen photos while a view model analyses them, and reports the outcome to
 * the parent screen as a fragment result. The request comes from the arguments and feeds both the
 * view model factory and the image preview, which Glide decodes off the main thread. While the
 * view is at least STARTED, the fragment collects the view model's state. Success is forwarded as
 * a result. Each Error logs an analytics event and shows a dialog whose buttons retry, open the
 * date settings or cancel. The current dialog and the settings flag live in fields shared by the
 * state handler, the settings launcher and onDestroyView.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import com.elvalia.aitemplate.R
import app.alertdialog.AlertNegativeClickListener
import app.alertdialog.AlertPositiveClickListener
import app.alertdialog.CustomAlertDialog
import app.alertdialog.CustomAlertDialogData
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.ExecutionException
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.view.MultipleHorizontalImageView
import com.elvalia.aitemplate.presenter.imageanalysis.view.MultipleHorizontalImageView.ImageData2.Double as DoubleImageData
import com.elvalia.aitemplate.presenter.imageanalysis.view.MultipleHorizontalImageView.ImageData2.Single as SingleImageData
import app.ext.getParcelableCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class AiTemplateLibImageAnalysisFragment : Fragment() {

    /**
     * Assigned in onCreate, so it is set before any view callback reads it.
     */
    private lateinit var imageAnalysisViewModel: AiTemplateLibImageAnalysisViewModel
    /**
     * Holds the error dialog now showing, or null. Every path that closes it also clears it, so at
     * most one reference is kept.
     */
    private var dialog: CustomAlertDialog? = null
    /**
     * True only while the date settings screen, opened from a DateTimeError dialog, is in front.
     * It is saved and restored so the value survives the activity being recreated meanwhile.
     */
    private var settingsBackLock = false

    /**
     * Registered as a field so registration happens before the fragment is created, which the
     * activity result API requires. The result code is ignored: returning from settings, whether
     * or not the clock was changed, clears the flag and runs the analysis again.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        settingsBackLock = false
        startImageAnalysis()
    }

    /**
     * Every outcome goes through here. The key is the caller's "KEY_REQUEST_KEY" argument, so a
     * caller that passed "pickA" must listen on "pickA". Without that argument the literal
     * "KEY_REQUEST_KEY" is used. The result sits under "FRAGMENT_RESULT_BUNDLE_KEY".
     */
    private fun sendResult(fragmentResult: AiTemplateImageAnalysisFragmentResult) {
        setFragmentResult(
            requestKey = arguments?.getString("KEY_REQUEST_KEY") ?: "KEY_REQUEST_KEY",
            result = Bundle().apply {
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", fragmentResult)
            }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle and enabled from the start, so while the fragment is
        // active a back press is consumed. It only posts Cancelled, and the fragment takes no
        // other action itself.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    sendResult(AiTemplateImageAnalysisFragmentResult.Cancelled)
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the flag written in onSaveInstanceState. On a first launch there is no bundle,
        // so it starts false.
        settingsBackLock = savedInstanceState?.getBoolean("settingsBackLock", false) ?: false

        // A missing request is a caller error and fails fast here, before the view model is
        // created.
        val request = arguments?.getParcelableCompat(
            "IMAGE_ANALYSIS_FRAGMENT_REQUEST",
            AiTemplateLibImageAnalysisFragmentRequest::class.java
        ) ?: throw IllegalStateException("FORGOT TO PASS imageUri for fragment")

        // Scoped to this fragment, so after a configuration change the existing view model is
        // returned. The initializer, and with it this request, is only used the first time.
        imageAnalysisViewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(AiTemplateLibImageAnalysisViewModel.getInitializer(request))
        )[AiTemplateLibImageAnalysisViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.aitemplatelib_image_analysis_fragment,
            container,
            false
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("settingsBackLock", settingsBackLock)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so returning to this fragment with a new view logs
        // "editOpen" and "app_edit" again.
        sendEvent("editOpen", imageAnalysisViewModel.sourceParams)

        sendEvent("app_edit", emptyMap())

        val imageView = view.findViewById<MultipleHorizontalImageView>(R.id.imageView)
        val cancelButton = view.findViewById<TextView>(R.id.imageAnalysisCancelBtn)

        // Launched in the fragment's scope, not the view's, so the load is cancelled only when the
        // fragment itself is destroyed.
        lifecycleScope.launch {
            val request = arguments?.getParcelableCompat(
                "IMAGE_ANALYSIS_FRAGMENT_REQUEST",
                AiTemplateLibImageAnalysisFragmentRequest::class.java,
            ) ?: throw IllegalStateException("FORGOT TO PASS imageUri for fragment")
            // Exactly two paths give a side-by-side preview. Any other count previews only the
            // first path.
            val paths = request.filePaths
            // Only ExecutionException is caught, which is what Glide's blocking get() throws when
            // a load fails. When that happens, setData is skipped.
            try {
            if (paths.size != 2) {
                // get() blocks until the bitmap is decoded, so it runs on the IO dispatcher.
                // Resuming on the main dispatcher then makes setData safe to call on the view.
                val bitmap = withContext(Dispatchers.IO) {
                    Glide
                        .with(requireContext())
                        .asBitmap()
                        .load(paths[0])
                        .submit()
                        .get()
                }
                imageView.setData(SingleImageData(bitmap))
            } else {
                // The two bitmaps are loaded one after the other. If either fails, neither is
                // shown.
                val bitmap1 = withContext(Dispatchers.IO) {
                    Glide
                        .with(requireContext())
                        .asBitmap()
                        .load(paths[0])
                        .submit()
                        .get()
                }
                val bitmap2 = withContext(Dispatchers.IO) {
                    Glide
                        .with(requireContext())
                        .asBitmap()
                        .load(paths[1])
                        .submit()
                        .get()
                }
                imageView.setData(DoubleImageData(bitmap1, bitmap2))
            }
            } catch (e: ExecutionException) {
                // The image view stays empty when a file cannot be loaded.
            }
        }

        val imageAnalysisView =
            view.findViewById<View>(R.id.imageAnalysisView)

        // Collection stops when the view falls below STARTED and starts again on return, and it
        // ends with the view's lifecycle. Handling Error shows a dialog, so this must not run
        // while the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    imageAnalysisViewModel.state.collectLatest { state ->
                        when (state) {
                            is AiTemplateLibImageAnalysisFragmentState.InitialState -> {

                            }

                            is AiTemplateLibImageAnalysisFragmentState.LoadingState -> {

                            }

                            is AiTemplateLibImageAnalysisFragmentState.Success -> {
                                // sourceParams is a mutable map kept by the view model. Writing
                                // "result" here changes it for every later event too, while
                                // sendEvent sends a copy taken at this moment.
                                imageAnalysisViewModel.sourceParams["result"] = "success"
                                sendEvent("imageAnalysis", imageAnalysisViewModel.sourceParams)
                                // The fragment does not close itself. Removing it is left to
                                // whoever listens for the result.
                                sendResult(
                                    AiTemplateImageAnalysisFragmentResult.ResultSuccess(
                                        state.resultData
                                    )
                                )
                            }

                            is AiTemplateLibImageAnalysisFragmentState.Error -> {
                                // Only NoFaceFound and NoInternetError get their own tags.
                                // DateTimeError, MultipleFaceFound and Unknown are all logged as
                                // "appFail".
                                val resultParam = when (state) {
                                    AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound -> "faceFail"
                                    AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError -> "networkFail"
                                    else -> "appFail"
                                }

                                imageAnalysisViewModel.sourceParams["result"] = resultParam
                                sendEvent("imageAnalysis", imageAnalysisViewModel.sourceParams)

                                // Any earlier dialog is closed first, so a second Error arriving,
                                // or the state being collected again, never stacks one dialog on
                                // another.
                                dialog?.dialog?.dismiss()
                                dialog = null

                                val context = requireContext()
                                val newAlert = CustomAlertDialog(context)

                                // A when used as a value must cover every case. These branches
                                // must therefore match all Error subtypes, and a new subtype needs
                                // a branch here and in positiveCallback.
                                newAlert.data = when (state) {
                                    is AiTemplateLibImageAnalysisFragmentState.Error.DateTimeError -> {
                                        CustomAlertDialogData(
                                            getString(
                                                R.string.aitemplatelib_date_time_error
                                            ),
                                            getString(
                                                R.string.aitemplatelib_date_time_error_exp
                                            ),
                                            getString(
                                                R.string.aitemplatelib_settings
                                            ),
                                            getString(
                                                R.string.aitemplatelib_go_back
                                            )
                                        )
                                    }

                                    is AiTemplateLibImageAnalysisFragmentState.Error.MultipleFaceFound -> {
                                        // MultipleFaceFound shows the same title, text and buttons
                                        // as NoFaceFound.
                                        CustomAlertDialogData(
                                            getString(
                                                R.string.aitemplatelib_no_face
                                            ),
                                            getString(
                                                R.string.aitemplatelib_no_face_exp
                                            ),
                                            getString(
                                                R.string.aitemplatelib_choose_photo
                                            ),
                                            getString(
                                                R.string.aitemplatelib_go_back
                                            )
                                        )
                                    }

                                    is AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound -> {
                                        CustomAlertDialogData(
                                            getString(
                                                R.string.aitemplatelib_no_face
                                            ),
                                            getString(
                                                R.string.aitemplatelib_no_face_exp
                                            ),
                                            getString(
                                                R.string.aitemplatelib_choose_photo
                                            ),
                                            getString(
                                                R.string.aitemplatelib_go_back
                                            )
                                        )
                                    }

                                    is AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError -> {
                                        CustomAlertDialogData(
                                            getString(
                                                R.string.aitemplatelib_no_internet
                                            ),
                                            getString(
                                                R.string.aitemplatelib_no_internet_exp
                                            ),
                                            getString(
                                                R.string.aitemplatelib_try_again
                                            ),
                                            getString(
                                                R.string.aitemplatelib_go_back
                                            )
                                        )
                                    }

                                    is AiTemplateLibImageAnalysisFragmentState.Error.Unknown -> {
                                        CustomAlertDialogData(
                                            getString(
                                                R.string.aitemplatelib_something_went_wrong
                                            ),
                                            getString(
                                                R.string.aitemplatelib_something_went_wrong_exp
                                            ),
                                            getString(
                                                R.string.aitemplatelib_try_again
                                            ),
                                            getString(
                                                R.string.aitemplatelib_go_back
                                            )
                                        )
                                    }
                                }

                                // The positive action depends on the error. DateTimeError opens
                                // the date settings, and the launcher callback later restarts the
                                // analysis. The face errors cancel so the user can pick another
                                // photo. Network and unknown errors retry at once. In every case
                                // the dialog is then closed and the field cleared.
                                newAlert.positiveCallback = {
                                    when (state) {
                                        is AiTemplateLibImageAnalysisFragmentState.Error.DateTimeError -> {
                                            // Set before launching, so a saved instance state
                                            // written while settings is open records the flag.
                                            settingsBackLock = true
                                            settingsLauncher.launch(Intent(Settings.ACTION_DATE_SETTINGS))
                                        }

                                        is AiTemplateLibImageAnalysisFragmentState.Error.MultipleFaceFound -> {
                                            sendResult(AiTemplateImageAnalysisFragmentResult.Cancelled)
                                        }

                                        is AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound -> {
                                            sendResult(AiTemplateImageAnalysisFragmentResult.Cancelled)
                                        }

                                        is AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError -> {
                                            startImageAnalysis()
                                        }

                                        is AiTemplateLibImageAnalysisFragmentState.Error.Unknown -> {
                                            startImageAnalysis()
                                        }
                                    }

                                    dialog?.dialog?.dismiss()
                                    dialog = null
                                }

                                // The negative button always closes the dialog and reports
                                // Cancelled, whatever the error.
                                newAlert.negativeCallback = {
                                    dialog?.dialog?.dismiss()
                                    dialog = null
                                    sendResult(AiTemplateImageAnalysisFragmentResult.Cancelled)
                                }

                                // Fills the dialog views from its data before showing it
                                val binding = newAlert.binding
                                // An icon hides or shows the image view. None of the five dialog
                                // data blocks above sets one.
                                val iconRes = newAlert.data?.icon
                                if (iconRes != null) {
                                    Glide.with(binding.root.context).load(iconRes.toInt()).into(binding.image)
                                    binding.image.visibility = View.VISIBLE
                                } else {
                                    binding.image.visibility = View.GONE
                                }
                                binding.headerWE.text = newAlert.data?.title
                                binding.expWE.text = newAlert.data?.subTitle
                                binding.positiveBt.text = newAlert.data?.positiveButton
                                val negativeText = newAlert.data?.negativeButton
                                if (negativeText != null) {
                                    binding.negativebt.text = negativeText
                                } else {
                                    binding.image.visibility = View.GONE
                                }
                                binding.positiveBt.setOnClickListener(AlertPositiveClickListener(binding, newAlert))
                                binding.negativebt.setOnClickListener(AlertNegativeClickListener(binding, newAlert))

                                // The field is assigned after show(), but the callbacks only run
                                // on a click, so they find the dialog in place by then.
                                newAlert.dialog.show()
                                dialog = newAlert
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
        }

        // Same outcome as pressing back: Cancelled is posted and nothing else happens here.
        cancelButton.setOnClickListener {
            sendResult(AiTemplateImageAnalysisFragmentResult.Cancelled)
        }

        // Called after the state collector is set up, on every view creation. A recreated view
        // therefore asks the view model to analyse again.
        startImageAnalysis()
    }

    override fun onDestroyView() {
        // Closes any open error dialog so that it, and the callbacks that use this fragment, do
        // not outlive the view.
        dialog?.dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    private fun startImageAnalysis() {
        // Also reached from the settings launcher and the retry buttons. requireContext() throws
        // if the fragment is no longer attached.
        imageAnalysisViewModel.startImageAnalysis(requireContext())
    }

    // Copies the event data and an empty payload into a new event and sends it
    private fun sendEvent(eventName: String, eventData: Map<String, Any?>) {
        // The payload is always empty. Only eventData carries values.
        val payload = emptyMap<String, Any?>()
        val data = LinkedHashMap<String, Any?>()
        val eventPayload = LinkedHashMap<String, Any?>()
        // The copy protects the event from later writes, such as the "result" entry being
        // overwritten in the shared sourceParams map.
        data.putAll(eventData)
        eventPayload.putAll(payload)
        AnalyticsEventBox.sendEvent(AnalyticsEvent(eventName, data, eventPayload))
    }
}
