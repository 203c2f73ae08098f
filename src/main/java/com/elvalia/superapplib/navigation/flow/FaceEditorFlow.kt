/*
 * Runs a face-editing journey across fragments on one activity's fragment manager. initialize must
 * run first: it registers lifecycle-bound result listeners for media selection, the face editor's
 * actions, the share screen and both paywall kinds. A gallery single selection reaches
 * handleSingleSelection, which copies the image, chooses how the editor opens from any stored
 * deep-link data, and adds the editor under a fixed tag. The two fields are shared state:
 * deepLinkData shapes the next editor launch, and paywallData records why a paywall opened, so
 * that closing it resumes the matching editor action.
 */
package com.elvalia.superapplib.navigation.flow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import pro.AppProChecker
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.facelib.ui.FaceLibFragment
import com.elvalia.facelib.ui.FaceLibFragmentRequest
import com.elvalia.facelib.ui.FaceLibFragmentResultAction
import com.elvalia.facelib.ui.FacelibOpenType
import com.elvalia.facelib.ui.FragmentResultListenerAdapter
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
import session.SessionInfo
import util.UriUtils
import navigation.FragmentNavigator
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import postprocess.PostProcessFiles

class FaceEditorFlow {

    /**
     * Read only when an editor is launched; null makes the editor open with
     * FacelibOpenType.Default.DEFAULT.
     */
    var deepLinkData: DeepLinkResult.FaceEditorDeepLinkData? = null
    /**
     * Set when the editor asks for a paywall and cleared by resumeFaceLibFragment once it has been
     * acted on.
     */
    var paywallData: FaceLibFragmentResultAction.ShowPaywall.PaywallData? = null

    fun initialize(
        activity: AppCompatActivity,
        onDeepLinkResult: (DeepLinkResult) -> Unit
    ) {
        // The listener receives this flow instance, so it can call back into handleSingleSelection
        // with the same shared fields.
        activity.supportFragmentManager.setFragmentResultListener(
            FACE_EDIT_FLOW_MEDIA_SELECTION,
            activity,
            FaceEditorFlowResultListener(activity, this)
        )

        activity.supportFragmentManager.setFragmentResultListener(
            "FACE_LIB_FRAGMENT_RESULT_OBSERVE_KEY",
            activity,
            FragmentResultListenerAdapter {
                when (it) {
                    is FaceLibFragmentResultAction.ApplyClicked -> {
                        // The share screen gets the edited image path and FACE_EDIT_FLOW_SHARE, so
                        // its results come back to the listener registered below.
                        val shareFragment = SuperAppShareFragment.newInstance(
                            SuperAppShareFragmentRequest(it.imageFilePath),
                            FACE_EDIT_FLOW_SHARE
                        )
                        FragmentNavigator.add(activity.supportFragmentManager, shareFragment)
                    }
                    is FaceLibFragmentResultAction.CancelClicked -> {
                        activity.supportFragmentManager.popBackStack()
                    }
                    is FaceLibFragmentResultAction.ShowPaywall -> {
                        // Stored before the paywall opens, because the paywall result carries
                        // nothing about which editor action to resume.
                        paywallData = it.paywallData

                        // navigateToPaywall is a suspend function, so it runs in the activity's
                        // lifecycle scope and is cancelled with the activity.
                        activity.lifecycleScope.launch {
                            navigateToPaywall(activity)
                        }
                    }
                }
            }
        )

        SuperAppShareFragment.setResultListener(
            FACE_EDIT_FLOW_SHARE,
            activity.supportFragmentManager,
            activity
        ) {
            when (it) {
                is SuperAppShareFragmentResult.OnBackClicked -> {
                    activity.supportFragmentManager.popBackStack()
                }
                is SuperAppShareFragmentResult.OnHomeClicked -> {
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the first entry and
                    // everything above it are popped, leaving only the screen under the whole
                    // stack.
                    val backStack = activity.supportFragmentManager.getBackStackEntryAt(0)
                    activity.supportFragmentManager.popBackStack(backStack.id, 1)
                }
                is SuperAppShareFragmentResult.OnRemoveWaterMarkClicked -> {
                    // paywallData is not set on this path, so closing this paywall resumes an
                    // editor action only if an earlier value is still stored.
                    activity.lifecycleScope.launch {
                        navigateToPaywall(activity)
                    }
                }
            }
        }

        SuperAppPaywallFragment.setResultListener(
            FACE_EDIT_FLOW_PAYWALL,
            activity.supportFragmentManager,
            activity
        ) {
            // Cancel, purchase and restore all close the paywall and then let the editor carry on
            // with the stored action.
            when (it) {
                is SuperAppPaywallFragmentResult.CancelClicked -> {
                    activity.supportFragmentManager.popBackStack()
                    resumeFaceLibFragment(activity)
                }
                is SuperAppPaywallFragmentResult.PurchaseCompleted -> {
                    activity.supportFragmentManager.popBackStack()
                    resumeFaceLibFragment(activity)
                }
                is SuperAppPaywallFragmentResult.SubscriptionRestored -> {
                    activity.supportFragmentManager.popBackStack()
                    resumeFaceLibFragment(activity)
                }
            }
        }

        ReminderPaywallFragment.setResultListener(
            REVIEWER_FACE_EDIT_FLOW_PAYWALL,
            activity.supportFragmentManager,
            activity
        ) {
            // The reviewer paywall's result payload is not inspected; any result closes it the
            // same way.
            activity.supportFragmentManager.popBackStack()
            resumeFaceLibFragment(activity)
        }
    }

    /**
     * Does nothing when no fragment has the editor tag, when that fragment is not a
     * FaceLibFragment, or when paywallData is null. Otherwise the stored variant picks the editor
     * call.
     */
    private fun resumeFaceLibFragment(activity: AppCompatActivity) {
        val fragment =
            activity.supportFragmentManager.findFragmentByTag(FACE_EDITOR_FLOW_FACE_LIB_FRAGMENT_TAG)
        fragment?.let {
            if (it is FaceLibFragment) {
                paywallData?.let { paywallData ->
                    when (paywallData) {
                        is FaceLibFragmentResultAction.ShowPaywall.PaywallData.EditFilter -> {
                            it.viewModel.onFilterPaywallClose()
                        }
                        is FaceLibFragmentResultAction.ShowPaywall.PaywallData.FilterLimitPro -> {
                            it.viewModel.onFilterPaywallClose()
                        }
                        is FaceLibFragmentResultAction.ShowPaywall.PaywallData.Process -> {
                            //nothing to do
                        }
                        is FaceLibFragmentResultAction.ShowPaywall.PaywallData.ProcessLimitPro -> {
                            // A paywall raised by the processing limit reruns image analysis once
                            // it closes.
                            it.viewModel.analyseImage()
                        }
                    }

                    // Cleared after use so a later paywall close cannot repeat the same editor
                    // action.
                    this.paywallData = null
                }
            }
        }
    }

    /**
     * Starts a new editing session for one picked image and pushes the editor onto the back stack,
     * using deepLinkData if it is set.
     */
    internal suspend fun handleSingleSelection(
        activity: AppCompatActivity,
        result: GalleryFragmentResult.Selected.SingleSelection
    ) {
        SessionInfo.source = result.toKey()

        // The first 8 characters of a random UUID, for example "3f2a9c1e" from "3f2a9c1e-…",
        // become the session id.
        SessionInfo.sessionId = UUID.randomUUID().toString().take(8)

        // The copy runs on the IO dispatcher; if it returns null, the editor gets an empty path.
        val imagePath = withContext(Dispatchers.IO) {
            UriUtils.copyFileWithoutResizeOrCrop(activity, result.selectedUri) ?: ""
        }

        // Leftover post-processing files are deleted before the new session's editor starts.
        PostProcessFiles.deletePostProcessFileFolder(activity)

        val faceLibOpenType: FacelibOpenType =
            deepLinkData?.let { data ->
                val categoryId = data.categoryId
                // The same filterId is also passed as variantId below.
                val filterId = data.filterId
                // Only the exact lowercase strings "male" and "female" map to a gender. Any other
                // value gives null, which rules out opening a specific filter.
                val gender = when (data.gender) {
                    "male" -> Gender.MALE
                    "female" -> Gender.FEMALE
                    else -> null
                }
                // Only an explicit false leaves the edit screen closed
                val isUnlocked = data.isUnlocked != false

                // Precedence: category, filter and gender all present gives Filter; a category
                // alone, or a category with a missing filter or gender, gives Category; no
                // category gives Default even if filterId is set.
                if (categoryId != null && filterId != null && gender != null) {
                    FacelibOpenType.Filter(
                        categoryId = categoryId,
                        filterId = filterId,
                        variantId = filterId,
                        gender = gender,
                        allowMainCategoryUsage = isUnlocked
                    )
                } else if (categoryId != null) {
                    FacelibOpenType.Category(
                        categoryId = categoryId,
                        allowMainCategoryUsage = isUnlocked
                    )
                } else {
                    FacelibOpenType.Default.DEFAULT
                }
            } ?: FacelibOpenType.Default.DEFAULT

        // Source and session id fall back to empty strings if null. mainCategories stays null when
        // there is no deep link.
        val faceLibFragmentRequest = FaceLibFragmentRequest(
            orgImagePath = imagePath,
            imageSource = SessionInfo.source.orEmpty(),
            imageID = SessionInfo.sessionId.orEmpty(),
            priorityCategories = emptyList(),
            openType = faceLibOpenType,
            mainCategories = deepLinkData?.mainCategories
        )

        val faceLibFragment = FaceLibFragment()
        val bundle = Bundle()
        bundle.putParcelable("EditFragmentBundle", faceLibFragmentRequest)
        faceLibFragment.arguments = bundle

        // The tag is what resumeFaceLibFragment looks up after a paywall closes.
        FragmentNavigator.add(
            activity.supportFragmentManager,
            faceLibFragment,
            FACE_EDITOR_FLOW_FACE_LIB_FRAGMENT_TAG
        )
    }

    private suspend fun navigateToPaywall(
        activity: AppCompatActivity
    ) {
        // In reviewer mode the reminder paywall is used, and its result returns under
        // REVIEWER_FACE_EDIT_FLOW_PAYWALL. Otherwise the super-app paywall gets the user's
        // segment.
        val paywallFragment: Fragment = if (AppProChecker.isReviewerMode()) {
            ReminderPaywallFragment.newInstance(
                ReminderPaywallFragmentRequest(
                    REVIEWER_FACE_EDIT_FLOW_PAYWALL,
                    "face_editor"
                )
            )
        } else {
            val applicationContext = activity.applicationContext
            // Lazily create the shared segment provider and its survey data source
            if (UserSegmentProvider.instance == null) {
                // The survey holder is created first because the segment provider is built from
                // it. The application context is passed, not the activity.
                if (SurveyDataSourceHolder.instance == null) {
                    SurveyDataSourceHolder.instance =
                        SurveyDataSourceHolder(applicationContext.applicationContext)
                }
                UserSegmentProvider.instance = UserSegmentProvider(SurveyDataSourceHolder.instance!!)
            }
            // The provider is non-null at this point because the branch above creates it when it
            // is missing.
            val segment = UserSegmentProvider.instance!!.getUserSegment()
            SuperAppPaywallFragment.newInstance(
                SuperAppPaywallFragmentRequest(
                    "face_editor",
                    FACE_EDIT_FLOW_PAYWALL,
                    segment
                )
            )
        }
        FragmentNavigator.add(activity.supportFragmentManager, paywallFragment)
    }

    /**
     * Each key links a screen's results to the listener registered for it in initialize, so the
     * keys must stay distinct.
     */
    companion object {
        private const val FACE_EDIT_FLOW_MEDIA_SELECTION = "face_edit_flow_media_selection"
        private const val FACE_EDIT_FLOW_SHARE = "face_edit_flow_share"
        private const val FACE_EDIT_FLOW_PAYWALL = "face_edit_flow_paywall"
        private const val REVIEWER_FACE_EDIT_FLOW_PAYWALL = "reviewer_face_edit_flow_paywall"
        private const val FACE_EDITOR_FLOW_FACE_LIB_FRAGMENT_TAG = "face_editor_flow_face_lib_fragment_tag"
    }
}
