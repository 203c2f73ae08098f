/*
 * Builds a photo-edit flow on an activity by registering fragment result listeners that chain
 * gallery selection, the NorbeVel editor, a share screen and paywalls. A single gallery pick
 * starts a session, resolves the image path and adds the editor. Applying in the editor adds the
 * share screen, and its watermark option opens one of two paywalls. Each later screen posts its
 * result under a request key registered here, and the listener either adds the next fragment or
 * pops the back stack. The listeners are bound to the activity as lifecycle owner and work on its
 * supportFragmentManager.
 */
package com.elvalia.superapplib.navigation.flow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import pro.AppProChecker
import com.elvalia.bodyeditorlib.ui.bodyedit.ActionBarStyle
import com.elvalia.bodyeditorlib.ui.bodyedit.NorbeVelFragment
import com.elvalia.bodyeditorlib.ui.bodyedit.NorbeVelFragmentResult
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentRequest
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentResult
import com.elvalia.superapplib.ui.paywall.segment.UserSegmentProvider
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentRequest
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentResult
import com.elvalia.superapplib.util.toKey
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import helper.ActivityHelper
import util.UriUtils
import flowsession.FlowSession
import navigation.FragmentNavigator
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * NorbeVelFlow handles the flow of the NorbeVel feature.
 */
class NorbeVelFlow {

    /**
     * Request keys are handed to the child fragments and registered as listener keys below. Each
     * pair must use the same string, or that result never reaches its handler.
     */
    companion object {
        private const val BODY_EDITOR_FLOW_BODY_EDIT_REQUEST_KEY = "body_editor_flow_body_edit"
        private const val BODY_EDITOR_FLOW_PAYWALL_REQUEST_KEY = "body_editor_flow_paywall"
        private const val BODY_EDITOR_FLOW_SHARE_REQUEST_KEY = "body_editor_flow_share"
        private const val REVIEWER_BODY_EDITOR_FLOW_PAYWALL_REQUEST_KEY = "reviewer_body_editor_flow_paywall"
    }

    fun initialize(
        activity: AppCompatActivity,
        onDeepLinkResult: (DeepLinkResult) -> Unit,
    ) {
        // Listens for the gallery result under a literal key, reads the result from
        // "FRAGMENT_RESULT_BUNDLE_KEY", and ignores a missing result.
        activity.supportFragmentManager.setFragmentResultListener(
            "body_edit_flow_media_selection",
            activity
        ) { _, bundle ->
            val selectionResult =
                bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")
            selectionResult?.let {
                when (it) {
                    is GalleryFragmentResult.Selected.SingleSelection -> {
                        // Records where the session came from, derived from the selection, before
                        // the editor opens.
                        it.toKey().let { key ->
                            FlowSession.source = key
                        }
                        // The session id is the first 8 characters of a random UUID string, e.g.
                        // "1b9d6bcd" from "1b9d6bcd-bbfd-4b2d-…".
                        UUID.randomUUID().toString().take(8).let { key ->
                            FlowSession.sessionId = key
                        }

                        // Runs in lifecycleScope, so the work is cancelled if the activity is
                        // destroyed before the editor is added.
                        activity.lifecycleScope.launch {
                            // The continuation resumes inside its own block, so getPath runs
                            // synchronously in this coroutine. A null path is passed on as an
                            // empty string.
                            val imagePath = suspendCoroutine<String> { continuation ->
                                val path = UriUtils.getPath(activity, it.selectedUri)
                                continuation.resume(path ?: "")
                            }

                            // ActivityHelper.prepare is awaited before the editor fragment is
                            // built and added.
                            ActivityHelper.prepare(activity)

                            val fragment = NorbeVelFragment()
                            val arguments = Bundle()
                            arguments.putString("KEY_IMAGE_PATH", imagePath)
                            // Tells the editor which key to post its result under, so the listener
                            // registered below receives it.
                            arguments.putString(
                                "KEY_REQUEST_KEY_BODY_EDITOR",
                                BODY_EDITOR_FLOW_BODY_EDIT_REQUEST_KEY
                            )
                            arguments.putSerializable(
                                "KEY_BODY_EDITOR_ACTION_BAR_STYLE",
                                ActionBarStyle.TOOLBAR
                            )
                            fragment.arguments = arguments
                            FragmentNavigator.add(activity.supportFragmentManager, fragment)
                        }
                    }

                    // A gallery cancel pops one back stack entry. Multiple selection and any other
                    // result change nothing.
                    GalleryFragmentResult.Cancelled -> {
                        activity.supportFragmentManager.popBackStack()
                    }

                    is GalleryFragmentResult.Selected.MultipleSelection -> Unit

                    else -> {}
                }
            }
        }

        // Handles editor results read from RESULT_LISTENER_KEY_BODY. A null or unknown result
        // falls through to the empty branch.
        activity.supportFragmentManager.setFragmentResultListener(
            BODY_EDITOR_FLOW_BODY_EDIT_REQUEST_KEY,
            activity
        ) { _, bundle ->
            val result =
                bundle.getParcelable<NorbeVelFragmentResult>(NorbeVelFragment.RESULT_LISTENER_KEY_BODY)

            when (result) {
                is NorbeVelFragmentResult.ApplyClicked -> {
                    // The share screen receives the editor output and posts back under the share
                    // key handled by the next listener.
                    val fragment = SuperAppShareFragment.newInstance(
                        SuperAppShareFragmentRequest(result.output),
                        BODY_EDITOR_FLOW_SHARE_REQUEST_KEY
                    )
                    FragmentNavigator.add(activity.supportFragmentManager, fragment)
                }

                is NorbeVelFragmentResult.CancelClicked -> {
                    // Cancel in the editor pops one entry, returning to whatever was shown beneath
                    // it.
                    activity.supportFragmentManager.popBackStack()
                }

                else -> {}
            }
        }

        SuperAppShareFragment.setResultListener(
            BODY_EDITOR_FLOW_SHARE_REQUEST_KEY,
            activity.supportFragmentManager,
            activity
        ) { result: SuperAppShareFragmentResult ->
            when (result) {
                is SuperAppShareFragmentResult.OnBackClicked -> {
                    activity.supportFragmentManager.popBackStack()
                }

                is SuperAppShareFragmentResult.OnHomeClicked -> {
                    // Pops back to and including the first back stack entry, which clears the
                    // whole stack. This requires at least one entry, because
                    // getBackStackEntryAt(0) throws on an empty stack.
                    activity.supportFragmentManager.popBackStack(
                        activity.supportFragmentManager.getBackStackEntryAt(0).id,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }

                is SuperAppShareFragmentResult.OnRemoveWaterMarkClicked -> {
                    // Chooses the paywall inside a coroutine launched in lifecycleScope and adds
                    // it from there.
                    activity.lifecycleScope.launch {
                        // Pro users get the reminder paywall on the reviewer key. Everyone else
                        // gets the SuperApp paywall, which carries the user segment and uses the
                        // regular paywall key.
                        val fragment = if (AppProChecker.isAppPro()) {
                            ReminderPaywallFragment.newInstance(
                                ReminderPaywallFragmentRequest(
                                    REVIEWER_BODY_EDITOR_FLOW_PAYWALL_REQUEST_KEY,
                                    "body_editor"
                                )
                            )
                        } else {
                            val applicationContext = activity.applicationContext
                            // Lazily creates the shared segment provider and its survey data source.
                            if (UserSegmentProvider.instance == null) {
                                // The survey holder must exist first, because the segment provider
                                // is built around it. Once both are set, later clicks reuse them.
                                if (SurveyDataSourceHolder.instance == null) {
                                    SurveyDataSourceHolder.instance =
                                        SurveyDataSourceHolder(applicationContext.applicationContext)
                                }
                                UserSegmentProvider.instance =
                                    UserSegmentProvider(SurveyDataSourceHolder.instance!!)
                            }
                            // Not null here, since the block above assigns the provider whenever
                            // it was missing.
                            val segmentProvider = UserSegmentProvider.instance!!
                            SuperAppPaywallFragment.newInstance(
                                SuperAppPaywallFragmentRequest(
                                    "body_editor",
                                    BODY_EDITOR_FLOW_PAYWALL_REQUEST_KEY,
                                    segmentProvider.getUserSegment(),
                                )
                            )
                        }
                        // The added paywall posts its result under its request key, which is
                        // handled by one of the two listeners below.
                        FragmentNavigator.add(activity.supportFragmentManager, fragment)
                    }
                }

                else -> {}
            }
        }

        // Cancel, purchase and restore each pop one entry, returning to the share screen. Other
        // results leave the paywall in place.
        SuperAppPaywallFragment.setResultListener(
            BODY_EDITOR_FLOW_PAYWALL_REQUEST_KEY,
            activity.supportFragmentManager,
            activity
        ) { paywallResult ->
            when (paywallResult) {
                is SuperAppPaywallFragmentResult.CancelClicked -> {
                    activity.supportFragmentManager.popBackStack()
                }

                is SuperAppPaywallFragmentResult.PurchaseCompleted -> {
                    activity.supportFragmentManager.popBackStack()
                }

                is SuperAppPaywallFragmentResult.SubscriptionRestored -> {
                    activity.supportFragmentManager.popBackStack()
                }

                else -> {}
            }
        }
        // Any result from the reminder paywall pops it, whatever its content.
        ReminderPaywallFragment.setResultListener(
            REVIEWER_BODY_EDITOR_FLOW_PAYWALL_REQUEST_KEY,
            activity.supportFragmentManager,
            activity
        ) { _ ->
            activity.supportFragmentManager.popBackStack()
        }
    }
}
