/*
 * Runs an image-analysis flow: picked images are copied into app storage, then analysis starts
 * right away for subscribers or after a paywall for everyone else. initialize registers a result
 * listener for each step on the activity's fragment manager. Gallery results go to
 * onImagesSelected, paywall results go to the two paywall listeners, and both paths end in
 * startImageAnalysis. The analysis and result fragments then report back under their own keys. The
 * mutable selectedPaths and deepLinkData are shared across these callbacks, so they must still
 * hold the selection and template when a paywall result arrives, possibly much later.
 */
package com.elvalia.superapplib.navigation.flow

import analytics.AnalysisSession
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.bitmap.util.BitmapUtils
import pro.AppProChecker
import androidx.fragment.app.FragmentResultListener
import com.elvalia.aitemplate.presenter.analysisresult.fragment.AiTemplateLibAnalysisResultFragment
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateAnalysisType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateFaceDetectionType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisFragment
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.ResultListenerAdapter
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.GalleryFragmentResultListener
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.superapplib.ConstantsSuperAppLib
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentRequest
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentResult
import com.elvalia.superapplib.ui.paywall.segment.UserSegmentProvider
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import navigation.FragmentNavigator
import helper.ActivityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.UriUtils
import java.util.UUID

class AiTemplateFlow {

    /**
     * Null until the first pick finishes. onImagesSelected sets it to an empty list when any copy
     * fails, so the later isNullOrEmpty checks reject both "never picked" and "partly failed" the
     * same way.
     */
    var selectedPaths: ArrayList<String>? = null
    /**
     * Never assigned in this class, so the owner must set it before a pick completes. If it is
     * still null when analysis would start, every path pops the top entry and reports an error
     * instead.
     */
    var deepLinkData: DeepLinkResult.AiTemplateDeepLinkData? = null

    /**
     * Call once per activity before any of these fragments can post results. Each listener uses
     * the activity as lifecycle owner, so results are delivered only while it is started, and
     * registering the same key again replaces the earlier listener.
     */
    fun initialize(
        activity: AppCompatActivity,
        onDeepLinkResult: ((DeepLinkResult) -> Unit),
    ) {
        // The gallery posts under AI_TEMPLATE_FLOW_MEDIA_SELECTION. Only a successful pick reaches
        // onImagesSelected.
        activity.supportFragmentManager.setFragmentResultListener(
            AI_TEMPLATE_FLOW_MEDIA_SELECTION, activity, GalleryFragmentResultListener(
                onSuccess = {
                    onImagesSelected(activity, it)
                }
            )
        )

        // Listens under the request key that startImageAnalysis hands to the analysis fragment.
        // Result types other than Cancelled and ResultSuccess are ignored.
        activity.supportFragmentManager.setFragmentResultListener(
            AI_TEMPLATE_IMAGE_ANALYSIS_FRAGMENT_RESULT,
            activity,
            ResultListenerAdapter(
                listener = {
                    if (it is AiTemplateImageAnalysisFragmentResult.Cancelled) {
                        // Cancelling only pops the most recent back stack entry.
                        activity.supportFragmentManager.popBackStack()
                    } else if (it is AiTemplateImageAnalysisFragmentResult.ResultSuccess) {
                        // The result fragment is built on the same activity, with the analysis
                        // output and the key it must answer on, which is the listener registered
                        // just below.
                        val fragment = AiTemplateLibAnalysisResultFragment()
                        val bundle = Bundle()
                        // The argument keys here must match the ones the result fragment reads. A
                        // mismatch surfaces only at runtime.
                        bundle.putParcelable("COLOR_ANALYSIS_FRAGMENT_REQUEST", it.resultData)
                        bundle.putString("KEY_REQUEST_KEY", AI_TEMPLATE_COLOR_ANALYSIS_FRAGMENT_RESULT)
                        fragment.arguments = bundle
                        FragmentNavigator.add(
                            activity.supportFragmentManager,
                            fragment,
                            AI_TEMPLATE_FRAGMENT_COLOR_ANALYSIS
                        )
                    }
                }
            )
        )

        // Any result from the result fragment pops everything down to the first back stack entry
        // inclusive, ending the whole flow in one step. This needs at least one entry, because
        // getBackStackEntryAt(0) throws on an empty stack.
        activity.supportFragmentManager.setFragmentResultListener(
            AI_TEMPLATE_COLOR_ANALYSIS_FRAGMENT_RESULT,
            activity,
            FragmentResultListener { _, _ ->
                activity.supportFragmentManager.popBackStack(
                    activity.supportFragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            })

        // Every result except CancelClicked counts as permission to continue. Paths are checked
        // before the deep link, and each failed check pops the paywall, reports, and stops.
        SuperAppPaywallFragment.setResultListener(
            requestKey = AI_TEMPLATE_FLOW_SUBSCRIPTION,
            fragmentManager = activity.supportFragmentManager,
            lifecycleOwner = activity,
            resultListener = { result ->
                when (result) {
                    is SuperAppPaywallFragmentResult.CancelClicked -> {
                        // Cancelling only removes the paywall. selectedPaths keeps the copied
                        // files, so a later pick overwrites it.
                        activity.supportFragmentManager.popBackStack()
                        return@setResultListener
                    }
                    else -> {

                        if (selectedPaths.isNullOrEmpty()) { // paths fail stop flow
                            activity.supportFragmentManager.popBackStack()
                            val exception = IllegalStateException("AiTemplateFlow SuperAppPaywallFragment no selected image")
                            // When LyrebirdErrorReporter.errorReporterListener is null the failure is only logged and report is skipped.
                            if (LyrebirdErrorReporter.errorReporterListener == null) {
                                Log.e(
                                    "LyrebirdErrorReporter",
                                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                                )
                            }
                            LyrebirdErrorReporter.errorReporterListener?.onError(exception)
                            return@setResultListener
                        }

                        if (deepLinkData == null) { // deeplink fail stop flow
                            activity.supportFragmentManager.popBackStack()
                            val exception = IllegalStateException("AiTemplateFlow SuperAppPaywallFragment no selected deeplink")
                            if (LyrebirdErrorReporter.errorReporterListener == null) {
                                Log.e(
                                    "LyrebirdErrorReporter",
                                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                                )
                            }
                            LyrebirdErrorReporter.errorReporterListener?.onError(exception)
                            return@setResultListener
                        }

                        // The paywall is popped before the analysis fragment is added, so the
                        // analysis sits where the paywall was.
                        activity.supportFragmentManager.popBackStack()
                        startImageAnalysis(
                            activity = activity,
                            selectedPaths = selectedPaths!!,
                            aiTemplateDeepLinkData = deepLinkData!!
                        )
                    }
                }
            }
        )

        // Mirrors the super app paywall listener for users who took the AppProChecker.isAppPro()
        // branch. Closed plays the role of CancelClicked.
        ReminderPaywallFragment.setResultListener(
            requestKey = REVIEWER_AI_TEMPLATE_FLOW_SUBSCRIPTION,
            fragmentManager = activity.supportFragmentManager,
            lifecycleOwner = activity,
            resultListener = { result ->

                when (result) {
                    is ReminderPaywallResultAction.Closed -> {
                        // Closed only removes the reminder paywall, and the flow stops here.
                        activity.supportFragmentManager.popBackStack()
                        return@setResultListener
                    }
                    else -> {

                        if (selectedPaths.isNullOrEmpty()) { // paths fail stop flow
                            activity.supportFragmentManager.popBackStack()
                            val exception = IllegalStateException("AiTemplateFlow ReminderPaywallFragment no selected image")
                            if (LyrebirdErrorReporter.errorReporterListener == null) {
                                Log.e(
                                    "LyrebirdErrorReporter",
                                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                                )
                            }
                            LyrebirdErrorReporter.errorReporterListener?.onError(exception)
                            return@setResultListener
                        }

                        if (deepLinkData == null) { // deeplink fail stop flow
                            activity.supportFragmentManager.popBackStack()
                            val exception = IllegalStateException("AiTemplateFlow ReminderPaywallFragment no selected deeplink")
                            if (LyrebirdErrorReporter.errorReporterListener == null) {
                                Log.e(
                                    "LyrebirdErrorReporter",
                                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                                )
                            }
                            LyrebirdErrorReporter.errorReporterListener?.onError(exception)
                            return@setResultListener
                        }

                        // Handled the same as the super app paywall's continue branch: pop first,
                        // then add the analysis fragment.
                        activity.supportFragmentManager.popBackStack()
                        startImageAnalysis(
                            activity = activity,
                            selectedPaths = selectedPaths!!,
                            aiTemplateDeepLinkData = deepLinkData!!
                        )
                    }
                }
            }
        )
    }

    /**
     * Runs in the activity's lifecycleScope, so a destroyed activity cancels the copies and the
     * paywall decision. Analytics fields are set first, then the images are copied, then the
     * subscription decides between starting analysis and showing a paywall.
     */
    private fun onImagesSelected(
        activity: AppCompatActivity,
        galleryFragmentResult: GalleryFragmentResult.Selected
    ) {
        activity.lifecycleScope.launch {
            // Labels how the images were picked, one label per Selected subtype. The when is
            // exhaustive, so adding a subtype requires a new label here.
            AnalysisSession.source = when (galleryFragmentResult) {
                is GalleryFragmentResult.Selected.MultipleSelection -> "multiple"
                is GalleryFragmentResult.Selected.SingleSelection.Camera -> "camera"
                is GalleryFragmentResult.Selected.SingleSelection.CustomGallery -> "customGallery"
                is GalleryFragmentResult.Selected.SingleSelection.NativeGallery -> "deviceGallery"
            }
            // A UUID string begins with eight hex characters before its first hyphen, so take(8)
            // yields something like "3f2a9c1e".
            AnalysisSession.sessionId = UUID.randomUUID().toString().take(8) // kısa id

            when (galleryFragmentResult) {
                is GalleryFragmentResult.Selected.MultipleSelection -> {

                    // This local shadows the property, which is why the assignment below needs
                    // this@AiTemplateFlow. Copies run one after another, each suspending on IO.
                    val selectedPaths = ArrayList<String>()
                    galleryFragmentResult.selectedUris.forEach { mediaUriData: MediaUriData ->
                        val path = createImageFilePath(activity, mediaUriData.uri)
                        selectedPaths.add(path)
                    }

                    // All or nothing: if three images are picked and the second copy returns "",
                    // the property becomes [] rather than the two good paths.
                    this@AiTemplateFlow.selectedPaths =
                        if (selectedPaths.any { it.isEmpty() }) arrayListOf() else selectedPaths
                }
                is GalleryFragmentResult.Selected.SingleSelection -> {
                    // The same copy step with one URI, where an empty result likewise becomes an
                    // empty list.
                    val selectedPath = createImageFilePath(
                        activity,
                        galleryFragmentResult.selectedUri
                    )
                    this@AiTemplateFlow.selectedPaths =
                        if (selectedPath.isEmpty()) arrayListOf() else arrayListOf(selectedPath)
                }
            }

            // first() suspends until the subscription flow emits once and then stops collecting.
            // Null data is treated as not subscribed.
            val subscriptionData = PayBoxInstance.getSubscriptionData().first()
            val hasActiveSubscription = subscriptionData?.isPro ?: false

            if (hasActiveSubscription) {

                // The local list is out of scope here, so this reads the property just assigned.
                // With no paywall on this path, the pop removes whatever entry is on top.
                if (selectedPaths.isNullOrEmpty()) { // paths fail stop flow
                    activity.supportFragmentManager.popBackStack()
                    val exception = IllegalStateException("AiTemplateFlow GalleryFragmentResult no selected image")
                    if (LyrebirdErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    LyrebirdErrorReporter.errorReporterListener?.onError(exception)
                    return@launch
                }

                if (deepLinkData == null) { // deeplink fail stop flow
                    activity.supportFragmentManager.popBackStack()
                    val exception = IllegalStateException("AiTemplateFlow GalleryFragmentResult no selected deeplink")
                    if (LyrebirdErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    LyrebirdErrorReporter.errorReporterListener?.onError(exception)
                    return@launch
                }

                // Subscribers skip the paywall and start analysis straight from the pick.
                startImageAnalysis(
                    activity = activity,
                    selectedPaths = selectedPaths!!,
                    aiTemplateDeepLinkData = deepLinkData!!
                )
            } else {

                // Starts a separate coroutine in the same scope to build and show the paywall. The
                // outer coroutine ends once this launch returns.
                activity.lifecycleScope.launch {
                    // The two paywalls post under different request keys, so each answer reaches
                    // its own listener from initialize.
                    val fragment = if (AppProChecker.isAppPro()) {
                        ReminderPaywallFragment.newInstance(
                            request = ReminderPaywallFragmentRequest(
                                requestKey = REVIEWER_AI_TEMPLATE_FLOW_SUBSCRIPTION,
                                source = "aiTemplate"
                            )
                        )
                    } else {
                        val context = activity.applicationContext
                        // Lazily creates the shared segment provider and its survey data source
                        if (UserSegmentProvider.instance == null) {
                            if (SurveyDataSourceHolder.instance == null) {
                                SurveyDataSourceHolder.instance = SurveyDataSourceHolder(context.applicationContext)
                            }
                            // The !! relies on the holder having been filled just above if it was
                            // empty.
                            UserSegmentProvider.instance = UserSegmentProvider(SurveyDataSourceHolder.instance!!)
                        }
                        // The segment is read each time a paywall is built, but the provider is
                        // created only once and then reused.
                        val userSegment = UserSegmentProvider.instance!!.getUserSegment()

                        SuperAppPaywallFragment.newInstance(
                            request = SuperAppPaywallFragmentRequest(
                                source = "aiTemplate",
                                requestKey = AI_TEMPLATE_FLOW_SUBSCRIPTION,
                                userSegment = userSegment
                            )
                        )
                    }

                    // The paywall listeners pop once to leave it, so they expect it on top when
                    // they answer.
                    FragmentNavigator.replace(activity.supportFragmentManager, fragment)
                }
            }
        }
    }

    /**
     * Returns "" as the single failure signal, either when the URI has no path or when the saver
     * returns null. Callers treat "" as a failed copy. The work runs on the IO dispatcher, off the
     * main thread.
     */
    private suspend fun createImageFilePath(activity: AppCompatActivity, uri: Uri): String = withContext(Dispatchers.IO) {
        val aiTemplateImagePath = UriUtils.getPath(activity, uri) ?: return@withContext ""
        // The picked file is decoded again and saved, rather than referenced in place, so later
        // steps use a path inside the app's own directory.
        val bitmap = BitmapUtils.decodeSampledBitmap(1024, aiTemplateImagePath)
        val destinationFile = InternalBitmapSaver(activity.applicationContext).saveBitmap(
            request = InternalBitmapSaveRequest(
                bitmap = bitmap,
                fileExtension = FileExtension.JPEG,
                directory = ConstantsSuperAppLib.directory,
                // Two photos of one pick are saved within the same millisecond at times: the
                // default name (the time) would then be taken and the second save refused.
                fileName = UUID.randomUUID().toString(),
                quality = 90
            )
        )
        // A null from the saver becomes "", so the callers' check covers both failure kinds.
        destinationFile ?: ""
    }

    /**
     * Builds the analysis request from the paths and deep link and adds the analysis fragment.
     * That fragment reports back under AI_TEMPLATE_IMAGE_ANALYSIS_FRAGMENT_RESULT, handled in
     * initialize.
     */
    private fun startImageAnalysis(
        activity: AppCompatActivity,
        selectedPaths: ArrayList<String>,
        aiTemplateDeepLinkData: DeepLinkResult.AiTemplateDeepLinkData
    ) {
        ActivityHelper.prepare(activity)

        // The when has no else, so adding a deep link template type stops compilation until it is
        // mapped here.
        val analysisType = when (aiTemplateDeepLinkData.aiTemplateType) {
            is DeepLinkAiTemplateType.ColorAnalysis -> AiTemplateAnalysisType.COLOR_ANALYSIS
            is DeepLinkAiTemplateType.RoastMyStyle -> AiTemplateAnalysisType.ROAST_MY_STYLE
            DeepLinkAiTemplateType.CategoryIs -> AiTemplateAnalysisType.CATEGORY_IS
            DeepLinkAiTemplateType.ThisOrThat -> AiTemplateAnalysisType.THIS_OR_THAT
        }

        // valueOf matches by constant name and throws IllegalArgumentException when
        // AiTemplateFaceDetectionType lacks the deep link's name, so the two enums must keep the
        // same names.
        val request = AiTemplateLibImageAnalysisFragmentRequest(
            filePaths = selectedPaths,
            appID = activity.application.packageName,
            analysisType = analysisType,
            aiTemplateFaceDetectionType = AiTemplateFaceDetectionType.valueOf(aiTemplateDeepLinkData.faceDetectionType.name)
        )

        val fragment = AiTemplateLibImageAnalysisFragment()
        val bundle = Bundle()
        bundle.putParcelable("IMAGE_ANALYSIS_FRAGMENT_REQUEST", request)
        // Tells the fragment which key to post its result under, and it must match the listener's
        // key in initialize.
        bundle.putString("KEY_REQUEST_KEY", AI_TEMPLATE_IMAGE_ANALYSIS_FRAGMENT_RESULT)
        fragment.arguments = bundle
        FragmentNavigator.add(activity.supportFragmentManager, fragment, AI_TEMPLATE_ANALYSIS_FRAGMENT)
    }

    /**
     * Keys are private to this class. Each must match between the fragment that posts a result and
     * the listener that receives it.
     */
    companion object {
        private const val AI_TEMPLATE_FLOW_MEDIA_SELECTION = "ai_template_flow_media_selection"
        private const val AI_TEMPLATE_IMAGE_ANALYSIS_FRAGMENT_RESULT = "ai_template_image_analysis"
        private const val AI_TEMPLATE_COLOR_ANALYSIS_FRAGMENT_RESULT = "ai_template_color_analysis"
        private const val AI_TEMPLATE_FRAGMENT_COLOR_ANALYSIS = "ai_template_fragment_color_analysis"
        /**
         * The two subscription keys keep the two paywalls' results apart. The regular paywall uses
         * this one and the reminder paywall uses the next.
         */
        private const val AI_TEMPLATE_FLOW_SUBSCRIPTION = "ai_template_flow_subscription"
        private const val REVIEWER_AI_TEMPLATE_FLOW_SUBSCRIPTION = "reviewer_ai_template_flow_subscription"
        private const val AI_TEMPLATE_ANALYSIS_FRAGMENT = "ai_template_analysis_fragment_tag"
    }
}
