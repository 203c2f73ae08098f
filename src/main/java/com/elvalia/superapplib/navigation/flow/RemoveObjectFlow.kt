/*
 * Runs the remove-object journey inside a host activity: a single gallery pick is copied into
 * internal storage and opened in the eraser, applying the erase opens a share screen, and pro or
 * watermark taps open a paywall. initialize registers fragment result listeners on the activity's
 * support fragment manager, each under a string request key. The fragments created here are given
 * the same keys, so a key must stay identical on both sides. Every screen change is a fragment
 * replacement, and leaving a screen pops the back stack.
 */
package com.elvalia.superapplib.navigation.flow

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.bitmap.util.BitmapUtils
import flowtracker.FlowTracker
import requestinfo.RequestInfo
import com.applovin.impl.EraserResultListener
import com.elvalia.aifilterslib.operations.eraser.controller.request.EraserMethodType
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.eraserlib.EraserFragmentRequest
import com.elvalia.eraserlib.EraserFragmentResultAction
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.superapplib.R
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentRequest
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentResult
import com.elvalia.superapplib.ui.paywall.segment.UserSegmentProvider
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentRequest
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentResult
import com.elvalia.superapplib.util.toKey
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import pro.AppProChecker
import fragmentcontainer.FragmentContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.UriUtils
import java.util.UUID

/**
 * Holds no fields of its own; all listener state lives in the activity's fragment manager and is
 * tied to the activity's lifecycle.
 */
class RemoveObjectFlow {

    /**
     * Call once per activity before any flow fragment sends a result; passing the activity as
     * lifecycle owner means each listener is dropped when the activity is destroyed.
     */
    fun initialize(activity: AppCompatActivity, onDeepLinkResult: (DeepLinkResult) -> Unit) {
        // Gallery selections come back here and start the eraser.
        activity.supportFragmentManager.setFragmentResultListener(
            "remove_object_flow_media_selection",
            activity,
            RemoveObjectFlowResultListener(activity, this)
        )

        // Maps each eraser outcome to the next screen: apply goes forward to sharing, cancel goes
        // back, pro opens a paywall.
        val eraserResultListener: (EraserFragmentResultAction) -> Unit = {
            when (it) {
                is EraserFragmentResultAction.ApplyClicked -> {
                    // The share fragment is created with "remove_object_flow_share", the key its
                    // result listener below is registered under.
                    FragmentContainer.replaceFragment(
                        activity.supportFragmentManager,
                        SuperAppShareFragment.newInstance(
                            SuperAppShareFragmentRequest(it.filePath),
                            "remove_object_flow_share"
                        )
                    )
                }

                is EraserFragmentResultAction.CancelClicked -> {
                    activity.supportFragmentManager.popBackStack()
                }

                is EraserFragmentResultAction.ProClicked -> {
                    // navigateToPaywall is a suspend function, so it runs in the activity's
                    // lifecycleScope and is cancelled if the activity is destroyed first.
                    activity.lifecycleScope.launch {
                        activity.navigateToPaywall()
                    }
                }
            }
        }

        // EraserResultListener adapts the action listener to a FragmentResultListener.
        activity.supportFragmentManager.setFragmentResultListener(
            "ERASER_FRAGMENT_RESULT_OBSERVE_KEY",
            activity,
            EraserResultListener(eraserResultListener)
        )

        // Cancel, purchase and restore are handled alike: each pops the paywall and returns to the
        // screen beneath it.
        SuperAppPaywallFragment.setResultListener(
            requestKey = "remove_object_flow_subscription",
            fragmentManager = activity.supportFragmentManager,
            lifecycleOwner = activity
        ) {
            when (it) {
                is SuperAppPaywallFragmentResult.CancelClicked -> {
                    activity.supportFragmentManager.popBackStack()
                }

                is SuperAppPaywallFragmentResult.PurchaseCompleted -> {
                    activity.supportFragmentManager.popBackStack()
                }

                is SuperAppPaywallFragmentResult.SubscriptionRestored -> {
                    activity.supportFragmentManager.popBackStack()
                }
            }
        }


        // This key matches the request built for pro users in navigateToPaywall, so any result
        // from that paywall simply closes it.
        ReminderPaywallFragment.setResultListener(
            requestKey = "reviewer_remove_object_flow_subscription",
            fragmentManager = activity.supportFragmentManager,
            lifecycleOwner = activity
        ) {
            activity.supportFragmentManager.popBackStack()
        }

        SuperAppShareFragment.setResultListener(
            requestKey = "remove_object_flow_share",
            fragmentManager = activity.supportFragmentManager,
            lifecycleOwner = activity
        ) {
            when (it) {
                is SuperAppShareFragmentResult.OnBackClicked -> {
                    activity.supportFragmentManager.popBackStack()
                }

                is SuperAppShareFragmentResult.OnHomeClicked -> {
                    // Pops back to and including the first entry, clearing the whole back stack;
                    // this needs at least one entry, since getBackStackEntryAt(0) throws on an
                    // empty stack.
                    activity.supportFragmentManager.popBackStack(
                        activity.supportFragmentManager.getBackStackEntryAt(0).id,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }

                is SuperAppShareFragmentResult.OnRemoveWaterMarkClicked -> {
                    activity.lifecycleScope.launch {
                        activity.navigateToPaywall()
                    }
                }
            }
        }
    }

    /**
     * Pro users get the reminder paywall; everyone else gets the subscription paywall tailored to
     * their user segment.
     */
    private suspend fun AppCompatActivity.navigateToPaywall() {

        val fragment = if (AppProChecker.isAppPro()) {
            ReminderPaywallFragment.newInstance(
                request = ReminderPaywallFragmentRequest(
                    requestKey = "reviewer_remove_object_flow_subscription",
                    source = "remove_object"
                )
            )
        } else {
            val context = applicationContext
            // Creates the shared singletons on first use: the survey holder must exist before the
            // segment provider, which is built from it.
            if (UserSegmentProvider.instance == null) {
                if (SurveyDataSourceHolder.instance == null) {
                    SurveyDataSourceHolder.instance = SurveyDataSourceHolder(context.applicationContext)
                }
                UserSegmentProvider.instance = UserSegmentProvider(SurveyDataSourceHolder.instance!!)
            }
            val userSegment = UserSegmentProvider.instance!!.getUserSegment()

            SuperAppPaywallFragment.newInstance(
                SuperAppPaywallFragmentRequest(
                    source = "remove_object",
                    requestKey = "remove_object_flow_subscription",
                    userSegment = userSegment
                )
            )
        }

        FragmentContainer.replaceFragment(supportFragmentManager, fragment)
    }

    internal suspend fun startEraser(
        result: GalleryFragmentResult,
        activity: AppCompatActivity
    ) {
        // The cast throws unless the result is a single selection; once it succeeds, result is
        // smart-cast, which is what allows selectedUri to be read below.
        RequestInfo.source = (result as GalleryFragmentResult.Selected.SingleSelection).toKey()
        // A UUID string begins with eight hex digits before its first hyphen, so take(8) yields a
        // short id such as "3f2a9c1e".
        RequestInfo.sessionId = UUID.randomUUID().toString().take(8)
        // Suspends until the image has been decoded and saved, so the eraser is only opened with a
        // finished file.
        val imagePath = createImageFilePath(activity, result.selectedUri)

        FlowTracker.start(activity)
        val request = EraserFragmentRequest(
            imagePath,
            activity.application.packageName,
            "",
            EraserMethodType.TYPE_2,
            EraserMethodType.TYPE_2,
            null
        )
        val fragment: Fragment = EraserFragment()
        val bundle = Bundle()
        // Passing the request through the arguments bundle lets it survive fragment recreation.
        bundle.putParcelable("KEY_ERASER_FRAGMENT_REQUEST", request)
        fragment.arguments = bundle
        FragmentContainer.replaceFragment(activity.supportFragmentManager, fragment)
    }

    /**
     * Decoding and file writing run on the IO dispatcher to keep them off the main thread.
     */
    private suspend fun createImageFilePath(activity: AppCompatActivity, uri: Uri): String = withContext(Dispatchers.IO) {
        // A URI that cannot be resolved to a path becomes an empty string, which is still passed
        // to the decoder.
        val imagePath = UriUtils.getPath(activity, uri) ?: ""
        val bitmap = BitmapUtils.decodeSampledBitmap(2000, imagePath)
        val internalBitmapSaver = InternalBitmapSaver(activity.applicationContext)

        val saveRequest = InternalBitmapSaveRequest(
            bitmap = bitmap,
            fileExtension = FileExtension.JPEG,
            directory = R.string.directory
        )

        // If the saver returns null, the empty string becomes the image path handed to the eraser
        // request.
        internalBitmapSaver.saveBitmap(saveRequest) ?: ""
    }
}
