/*
 * Turns a single gallery pick into an enhancement session and routes what happens next through
 * fragment results. The picked image is copied off the main thread into a downsampled JPEG in
 * internal storage, then opened in an enhancement fragment. That fragment's apply, cancel and pro
 * actions lead to a share screen, a back-stack pop or a paywall. Both paywall listeners end in
 * finishPaywall, which pops the paywall and, when the result is not a cancel, restarts a save if
 * the stored proOrigin was ProSave. proOrigin is the one piece of shared state: it is set on a pro
 * click and cleared after every paywall result.
 */
package com.elvalia.superapplib.navigation.flow

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.bitmap.util.BitmapUtils
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.EnhancementFragmentRequest
import com.elvalia.enhancementlib.EnhancementFragmentResultAction
import com.elvalia.enhancementlib.EnhancementState
import com.elvalia.enhancementlib.EnhancementType
import com.elvalia.enhancementlib.EnhancementTypeModelData
import com.elvalia.enhancementlib.ResultListenerAdapter
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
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
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.FragmentNavigator
import helper.ActivityHelper
import pro.AppProChecker
import session.SessionInfo
import util.UriUtils

class EnhancementFlow {

  /**
   * Origin of the latest pro click. finishPaywall reads it to decide whether to resume a save and
   * then sets it back to null.
   */
  var proOrigin: EnhancementFragmentResultAction.ProClicked.OriginInfo? = null

  /**
   * Registers every listener on the activity's supportFragmentManager with the activity as
   * lifecycle owner, so results are delivered only while the activity is at least started.
   */
  fun initialize(
      activity: AppCompatActivity,
      onDeepLinkResult: (DeepLinkResult) -> Unit,
  ) {
    // Passes this flow so the gallery listener can call createImageFilePath and reach the same
    // instance.
    activity.supportFragmentManager.setFragmentResultListener(
        GALLERY_FRAGMENT_RESULT_REQUEST_KEY,
        activity,
        handleGalleryResult(activity, this),
    )

    activity.supportFragmentManager.setFragmentResultListener(
        ENHANCEMENT_RESULT_REQUEST_KEY,
        activity,
        ResultListenerAdapter { result ->
          when (result) {
            is EnhancementFragmentResultAction.ApplyClicked -> {
              // The share screen gets SHARE_REQUEST_KEY, so its back, home and watermark results
              // come back to the share listener registered below.
              val request = SuperAppShareFragmentRequest(result.filePath)
              val fragment = SuperAppShareFragment.newInstance(request, SHARE_REQUEST_KEY)
              FragmentNavigator.add(activity.supportFragmentManager, fragment)
            }
            is EnhancementFragmentResultAction.CancelClicked -> {
              activity.supportFragmentManager.popBackStack()
            }
            is EnhancementFragmentResultAction.ProClicked -> {
              // The origin is stored before the paywall opens, so finishPaywall can read it when
              // the paywall reports back. navigateToPaywall is a suspend function, so it runs in
              // the activity's lifecycleScope.
              proOrigin = result.originInfo
              activity.lifecycleScope.launch { navigateToPaywall(activity) }
            }
            else -> Unit
          }
        },
    )

    SuperAppPaywallFragment.setResultListener(
        SUBSCRIPTION_REQUEST_KEY,
        activity.supportFragmentManager,
        activity,
    ) {
      // Any result other than CancelClicked counts as a purchase.
      val isPurchased = it !is SuperAppPaywallFragmentResult.CancelClicked
      finishPaywall(this, activity, isPurchased)
    }

    ReminderPaywallFragment.setResultListener(
        SPECIAL_EVENT_SUBSCRIPTION_REQUEST,
        activity.supportFragmentManager,
        activity,
    ) {
      // For the reminder paywall, any result other than Closed counts as success.
      val result = it !is ReminderPaywallResultAction.Closed
      finishPaywall(this, activity, result)
    }

    SuperAppShareFragment.setResultListener(
        SHARE_REQUEST_KEY,
        activity.supportFragmentManager,
        activity,
    ) { result ->
      when (result) {
        is SuperAppShareFragmentResult.OnBackClicked -> {
          activity.supportFragmentManager.popBackStack()
        }
        is SuperAppShareFragmentResult.OnHomeClicked -> {
          // Pops everything down to and including the first back stack entry.
          activity.supportFragmentManager.popBackStack(
              activity.supportFragmentManager.getBackStackEntryAt(0).id,
              FragmentManager.POP_BACK_STACK_INCLUSIVE,
          )
        }
        is SuperAppShareFragmentResult.OnRemoveWaterMarkClicked -> {
          // Reuses the paywall path without setting proOrigin, so a later finishPaywall does not
          // trigger a save from this entry.
          activity.lifecycleScope.launch { navigateToPaywall(activity) }
        }
        else -> Unit
      }
    }
  }

  /**
   * Pro users get the reminder paywall keyed by SPECIAL_EVENT_SUBSCRIPTION_REQUEST, and everyone
   * else gets the subscription paywall keyed by SUBSCRIPTION_REQUEST_KEY along with a user
   * segment. Each key matches one listener in initialize.
   */
  private suspend fun navigateToPaywall(activity: AppCompatActivity) {
    val fragment =
        if (AppProChecker.isAppPro()) {
          ReminderPaywallFragment.newInstance(
              ReminderPaywallFragmentRequest(
                  SPECIAL_EVENT_SUBSCRIPTION_REQUEST,
                  "enhancement",
              ),
          )
        } else {
          val context = activity.applicationContext
          // Creates the shared singletons lazily and reuses any existing instance.
          // SurveyDataSourceHolder is built first because UserSegmentProvider is constructed from
          // it.
          if (UserSegmentProvider.instance == null) {
            if (SurveyDataSourceHolder.instance == null) {
              SurveyDataSourceHolder.instance = SurveyDataSourceHolder(context.applicationContext)
            }
            UserSegmentProvider.instance = UserSegmentProvider(SurveyDataSourceHolder.instance!!)
          }
          val segment = UserSegmentProvider.instance!!.getUserSegment()
          SuperAppPaywallFragment.newInstance(
              SuperAppPaywallFragmentRequest(
                  ENHANCEMENT_TOKEN,
                  SUBSCRIPTION_REQUEST_KEY,
                  segment,
              ),
          )
        }

    FragmentNavigator.add(activity.supportFragmentManager, fragment)
  }

  /**
   * Runs on Dispatchers.IO: resolves the uri to a file path, decodes a sampled bitmap bounded by
   * ENHANCE_BITMAP_MAX_SIZE, and saves it as JPEG in internal storage. Returns the saved path, or
   * an empty string when the saver returns null.
   */
  private suspend fun createImageFilePath(
      activity: AppCompatActivity,
      uri: Uri,
  ): String = withContext(Dispatchers.IO) {
    // The block resumes at once, so this only wraps the synchronous UriUtils.getPath call. A null
    // path becomes an empty string.
    val filePath = suspendCoroutine<String> { continuation ->
      continuation.resume(UriUtils.getPath(activity, uri).orEmpty())
    }
    val bitmap = BitmapUtils.decodeSampledBitmap(ENHANCE_BITMAP_MAX_SIZE, filePath)
    InternalBitmapSaver(activity.applicationContext)
        .saveBitmap(
            InternalBitmapSaveRequest(bitmap, FileExtension.JPEG, R.string.directory),
        )
        .orEmpty()
  }

  companion object {
    /**
     * Each request key links a listener in initialize to the fragment created with that key, so
     * renaming one side alone breaks delivery.
     */
    private const val GALLERY_FRAGMENT_RESULT_REQUEST_KEY = "enhancement_flow_media_selection"
    private const val ENHANCEMENT_RESULT_REQUEST_KEY = "ENHANCEMENT_FRAGMENT_RESULT_OBSERVE_KEY"
    private const val SUBSCRIPTION_REQUEST_KEY = "enhancement_flow_subscription"
    private const val SPECIAL_EVENT_SUBSCRIPTION_REQUEST = "reviewer_enhancement_flow_subscription"
    private const val SHARE_REQUEST_KEY = "enhancement_flow_share"
    private const val ENHANCEMENT_TOKEN = "enhancement"
    private const val ENHANCEMENT_FRAGMENT_TAG = "enhancement_fragment_tag"
    private const val FRAGMENT_RESULT_BUNDLE_KEY = "FRAGMENT_RESULT_BUNDLE_KEY"
    private const val ENHANCE_BITMAP_MAX_SIZE = 2000

    /**
     * Reads the GalleryFragmentResult under FRAGMENT_RESULT_BUNDLE_KEY and ignores bundles that
     * lack it.
     */
    fun handleGalleryResult(
        activity: AppCompatActivity,
        flow: EnhancementFlow,
    ): FragmentResultListener =
        FragmentResultListener { _, result ->
          val fragmentResult =
              result.getParcelable<GalleryFragmentResult>(FRAGMENT_RESULT_BUNDLE_KEY)
                  ?: return@FragmentResultListener

          when (fragmentResult) {
            // Cancelling pops the gallery entry. A multiple selection is ignored and starts no
            // session.
            GalleryFragmentResult.Cancelled -> activity.supportFragmentManager.popBackStack()
            is GalleryFragmentResult.Selected.MultipleSelection -> return@FragmentResultListener
            is GalleryFragmentResult.Selected.SingleSelection -> {
              activity.lifecycleScope.launch {
                // Session source and id are set before the image is prepared, so they are already
                // in place when the enhancement fragment starts.
                SessionInfo.source = fragmentResult.toKey()
                // Short random id for the new enhancement session.
                SessionInfo.sessionId = UUID.randomUUID().toString().take(8)
                val uri = fragmentResult.selectedUri
                // Suspends until the copy is saved, so the enhancement fragment is only added once
                // its image file exists.
                val imagePath = flow.createImageFilePath(activity, uri)
                ActivityHelper.prepare(activity)
                val data = EnhancementTypeModelData("type_1", 3)
                val request = EnhancementFragmentRequest(
                    imagePath,
                    activity.application.packageName,
                    "",
                    null,
                    listOf(EnhancementType.ADVANCED),
                    true,
                    data,
                    true,
                )
                // The request goes in the arguments under the key the fragment reads. The fragment
                // is added with ENHANCEMENT_FRAGMENT_TAG so finishPaywall can find it again.
                val fragment = EnhancementFragment()
                fragment.arguments = Bundle().apply {
                  putParcelable("KEY_ENHANCEMENT_FRAGMENT_REQUEST", request)
                }
                FragmentNavigator.add(
                    activity.supportFragmentManager,
                    fragment,
                    ENHANCEMENT_FRAGMENT_TAG,
                )
              }
            }
          }
        }

    /**
     * Pops the top back-stack entry, the paywall. On success it looks up the enhancement fragment
     * by tag, and if both it and proOrigin exist and the origin is ProSave, it sets InvokeSave on
     * the view model's load state.
     */
    fun finishPaywall(
        flow: EnhancementFlow,
        activity: AppCompatActivity,
        result: Boolean,
    ) {
      activity.supportFragmentManager.popBackStack()
      if (result) {
        val enhancementFragment =
            activity.supportFragmentManager.findFragmentByTag(ENHANCEMENT_FRAGMENT_TAG) as? EnhancementFragment
        val origin = flow.proOrigin
        if (origin != null && enhancementFragment != null) {
          val viewModel = enhancementFragment.enhancementViewModel
          // Resume the save that was interrupted by the paywall.
          if (origin is EnhancementFragmentResultAction.ProClicked.OriginInfo.ProSave) {
            viewModel.mutableLoadState.value = EnhancementState.InvokeSave.INSTANCE
          }
        }
      }
      // Runs for both outcomes, so an old origin cannot carry over to a later paywall such as the
      // watermark one.
      flow.proOrigin = null
    }
  }
}
