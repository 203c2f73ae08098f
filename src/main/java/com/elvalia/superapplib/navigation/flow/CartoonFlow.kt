/*
 * Runs a cartoon editing flow on one activity's fragment manager. Result listeners are registered
 * once in initialize, and each screen's result either pushes the next screen or pops the back
 * stack. The path runs from gallery selection, through a file copy on the IO dispatcher, face crop
 * and the ToonAppFragment editor, to either the share screen or a paywall, and a purchase shows a
 * processing fragment inside the editor. All listeners share three fields: cartoonDeepLinkData
 * picks the edit type and paywall key, toonAppData holds the latest editor data, and
 * watermarkRemoveRequested records a watermark-removal request until any paywall outcome clears
 * it.
 */
package com.elvalia.superapplib.navigation.flow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.SaveDirectory
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.core.data.WatermarkPosition
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.process.ProcessingFragment
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import com.elvalia.facecroplib.FaceCropFragment
import com.elvalia.facecroplib.FaceCropFragmentResult
import com.elvalia.facecroplib.FaceCropRequest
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
import events.FaceCropEvents
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.UriUtils
import navigation.FragmentNavigator
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import pro.AppProChecker
import session.ToonSession

class CartoonFlow {

  /**
   * Only read in this code; when it is null, toEditType yields EditType.Def and the paywall key
   * becomes "cartoon_def".
   */
  var cartoonDeepLinkData: DeepLinkResult.CartoonDeepLinkData? = null
  /**
   * Set when face crop is applied and again from the editor's Paywall and Save results;
   * showProcessingFragment shows nothing while this is null.
   */
  var toonAppData: ToonAppData? = null
  /**
   * Set only by the share screen's remove-watermark action and passed to processing as openShare,
   * so the flag must still be true when showProcessingFragment runs.
   */
  var watermarkRemoveRequested = false

  /**
   * Call this before any flow screen can deliver a result; every listener is bound to the
   * activity's lifecycle, so results are dropped while it is stopped.
   */
  fun initialize(activity: AppCompatActivity, onDeepLinkResult: (DeepLinkResult) -> Unit) {
    // Handle Media Selection Result
    activity.supportFragmentManager.setFragmentResultListener(
      "cartoon_flow_media_selection",
      activity,
      onGalleryResult(activity, this)
    )

    // Handle FaceCrop Result
    FaceCropFragment
      .setResultListener(
        "cartoon_flow_face_crop",
        activity.supportFragmentManager,
        activity
      ) { result: FaceCropFragmentResult ->
        when (result) {
          is FaceCropFragmentResult.ApplyClicked -> {
            // The pop is immediate so the face crop screen is gone before the editor is added,
            // leaving the editor directly above the gallery's entry.
            activity.supportFragmentManager.popBackStackImmediate()

            // Throws if an apply result carries no cropped path.
            val selectedImageUri = result.croppedImagePath!!
            FaceCropEvents.onFaceCropApplied(activity)

            // For example, a Caricature deep link gives EditType.Crctr, and no deep link data
            // gives EditType.Def.
            val editType = toEditType(cartoonDeepLinkData?.cartoonType)

            val toonAppDataResult = ToonAppData(
              editType,
              selectedImageUri,
              WatermarkData(
                R.drawable.superapp_watermark,
                R.drawable.superapp_watermark_remove,
                WatermarkPosition.DEFAULT
              ),
              null,
              null,
              null,
              true,
              SaveDirectory.INTERNAL,
              false,
              false
            )
            // Stored so a later purchase can build processing data even if the editor never
            // reports back.
            toonAppData = toonAppDataResult
            val toonAppFragment = ToonAppFragment()
            toonAppFragment.arguments = Bundle().apply {
              putParcelable("ToonAppFragmentBundle", toonAppDataResult)
            }
            // The same string is later used as a fragment tag by showProcessingFragment and as a
            // back stack name by the purchase handlers.
            FragmentNavigator.add(
              activity.supportFragmentManager,
              toonAppFragment,
              "cartoon_flow_cartoon_fragment_tag"
            )
          }
          is FaceCropFragmentResult.CancelClicked -> {
            // Go back
            activity.supportFragmentManager.popBackStack()
          }
          else -> {}
        }
      }

    // Handle cartoon editor result
    ToonAppFragment
      .setResultListener(
        activity.supportFragmentManager,
        activity
      ) { result: CartoonlibResultData ->
        when (result) {
          is CartoonlibResultData.Cancel -> {
            activity.supportFragmentManager.popBackStack()
          }
          is CartoonlibResultData.Paywall -> {
            // The editor's current data replaces the stored copy, so processing after a purchase
            // uses the user's latest edits.
            toonAppData = result.toonAppData
            navigateToPaywall(activity)
          }
          is CartoonlibResultData.Save -> {
            // Saved data is kept so that a later remove-watermark purchase reprocesses this
            // result.
            toonAppData = result.toonAppData
            val shareFragment = SuperAppShareFragment.newInstance(
              SuperAppShareFragmentRequest(result.savedPath),
              "cartoon_flow_share"
            )
            FragmentNavigator.add(activity.supportFragmentManager, shareFragment)
          }
          else -> {}
        }
      }

    SuperAppShareFragment
      .setResultListener(
        "cartoon_flow_share",
        activity.supportFragmentManager,
        activity
      ) { superAppShareFragmentResult ->
        when (superAppShareFragmentResult) {
          is SuperAppShareFragmentResult.OnHomeClicked -> {
            // Go to first fragment in backstack
            activity.supportFragmentManager.run {
              // Throws if the back stack is empty; popping entry 0 inclusively removes every flow
              // entry and returns to the activity's base content.
              val firstFragmentBackstackEntry = getBackStackEntryAt(0)
              // Go to home
              popBackStack(firstFragmentBackstackEntry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
          }
          is SuperAppShareFragmentResult.OnRemoveWaterMarkClicked -> {
            watermarkRemoveRequested = true
            navigateToPaywall(activity)
          }
          is SuperAppShareFragmentResult.OnBackClicked -> {
            // Go Back
            activity.supportFragmentManager.popBackStack()
          }
          else -> {}
        }
      }

    SuperAppPaywallFragment
      .setResultListener(
        "cartoon_flow_paywall",
        activity.supportFragmentManager,
        activity
      ) { paywallResultData ->
        when (paywallResultData) {
          is SuperAppPaywallFragmentResult.CancelClicked -> {
            // Declining clears the flag, so a later editor paywall does not open share after
            // processing.
            activity.supportFragmentManager.popBackStack()
            watermarkRemoveRequested = false
          }
          is SuperAppPaywallFragmentResult.PurchaseCompleted -> {
            // Flag 0 keeps the named editor entry and pops everything above it, and it must run
            // immediately so findFragmentByTag can find the editor next.
            activity.supportFragmentManager.popBackStackImmediate(
              "cartoon_flow_cartoon_fragment_tag",
              0
            )
            showProcessingFragment(activity, this)

            // Reset only after showProcessingFragment has copied the flag into openShare;
            // resetting first would always pass false.
            watermarkRemoveRequested = false
          }
          is SuperAppPaywallFragmentResult.SubscriptionRestored -> {
            activity.supportFragmentManager.popBackStack()

            watermarkRemoveRequested = false
          }
          else -> {}
        }
      }

    //Handle Reminder Paywall Result
    ReminderPaywallFragment
      .setResultListener(
        "reviewer_cartoon_flow_paywall",
        activity.supportFragmentManager,
        activity
      ) { reminderPaywallResult ->
        when (reminderPaywallResult) {
          // The reviewer paywall's outcomes are handled like those of SuperAppPaywallFragment
          // above.
          ReminderPaywallResultAction.Closed -> {
            activity.supportFragmentManager.popBackStack()

            watermarkRemoveRequested = false
          }
          ReminderPaywallResultAction.Purchased -> {
            activity.supportFragmentManager.popBackStackImmediate(
              "cartoon_flow_cartoon_fragment_tag",
              0
            )
            showProcessingFragment(activity, this)

            watermarkRemoveRequested = false
          }
          ReminderPaywallResultAction.Restored -> {
            activity.supportFragmentManager.popBackStack()

            watermarkRemoveRequested = false
          }
          else -> {}
        }
    }

  }


  companion object {
    /**
     * Builds the listener for the "cartoon_flow_media_selection" key; a bundle without a parseable
     * GalleryFragmentResult is ignored.
     */
    fun onGalleryResult(
      activity: AppCompatActivity,
      flow: CartoonFlow
    ): (String, Bundle) -> Unit = { _, bundle ->
      val result: GalleryFragmentResult? = bundle.getParcelable(
        "FRAGMENT_RESULT_BUNDLE_KEY"
      )
      result?.let {
        // Multiple selection has no handler and leaves the gallery on screen.
        when (it) {
          GalleryFragmentResult.Cancelled -> {
            // Remove gallery fragment from stack
            activity.supportFragmentManager.popBackStack()
          }
          is GalleryFragmentResult.Selected.MultipleSelection -> {
          }
          // User selects an item and press save button
          is GalleryFragmentResult.Selected.SingleSelection -> {
            // Runs on the activity's lifecycleScope, so the copy and navigation are cancelled if
            // the activity is destroyed.
            activity.lifecycleScope.launch {
              ToonSession.selectionKey = it.toKey()
              // take(8) keeps the first eight characters of a random UUID string, for example
              // "3f2a9c1b" from "3f2a9c1b-…".
              ToonSession.generatedToonToken = UUID.randomUUID().toString().take(8)
              // Caching runs on the IO dispatcher; a null cache result becomes an empty string.
              val uri = withContext(Dispatchers.IO) {
                UriUtils.copyFileWithoutResizeOrCrop(activity, it.selectedUri) ?: ""
              }
              val faceCropRequest = FaceCropRequest(uri, 1200, 0.4f, 200.0f)
              val faceCropFragment = FaceCropFragment()
              faceCropFragment.arguments = Bundle().apply {
                // This request key matches the face crop listener registered in initialize, which
                // is how the crop result returns to this flow.
                putString("KEY_FACE_CROP_REQUEST_KEY", "cartoon_flow_face_crop")
                putParcelable("KEY_FACE_CROP_REQUEST", faceCropRequest)
              }
              // Added after the IO copy completes, on the main dispatcher that lifecycleScope
              // uses.
              FragmentNavigator.add(activity.supportFragmentManager, faceCropFragment)
            }
          }
          else -> {}
        }
      }
    }

    /**
     * Does nothing unless a ToonAppFragment is found under the editor tag and toonAppData is set.
     */
    private fun showProcessingFragment(
      activity: AppCompatActivity,
      flow: CartoonFlow,
    ) {
      val existingToonFragment = activity.supportFragmentManager.findFragmentByTag(
        "cartoon_flow_cartoon_fragment_tag"
      )
      (existingToonFragment as? ToonAppFragment)?.let { toonAppFragment ->
        flow.toonAppData?.let { toonData ->
          val processData = toonData.copy(openShare = flow.watermarkRemoveRequested)
          AnalyticsEventBox.logEvent("processingOpen")
          val processingFragment = ProcessingFragment()
          processingFragment.arguments = Bundle().apply {
            putParcelable("ProcessingFragmentBundle", processData)
          }
          // The replace goes through the editor's child fragment manager, so processing appears
          // inside the editor's own container. commitAllowingStateLoss lets the commit go through
          // even if the activity's state is already saved.
          toonAppFragment.childFragmentManager.beginTransaction()
            .replace(
              com.elvalia.cartoonlib.R.id.toonAppFrgContainer,
              processingFragment,
              toonAppFragment.createFragmentTag(processingFragment)
            )
            .commitAllowingStateLoss()
        }
      }
    }
    // Get serialized version
    fun toEditTypeKey(flow: CartoonFlow, editType: EditType?): String {
      // Converts an edit type to the key used in paywall names; Def and null both give "def", so
      // an Animal type yields "cartoon_animal" and no type yields "cartoon_def".
      return when (editType) {
        EditType.Crctr -> "crctr"
        EditType.Pp -> "pp"
        EditType.Animal -> "animal"
        else -> "def"
      }
    }
    /**
     * Default, any unlisted subtype and null all map to EditType.Def.
     */
    fun toEditType(deepLinkCartoonType: DeepLinkCartoonType?): EditType {
      return when (deepLinkCartoonType) {
        is DeepLinkCartoonType.Animal -> EditType.Animal
        is DeepLinkCartoonType.Caricature -> EditType.Crctr
        is DeepLinkCartoonType.Default -> EditType.Def
        is DeepLinkCartoonType.ProfilePicture -> EditType.Pp
        else -> EditType.Def
      }
    }
  }
  /**
   * Picks the paywall by reviewer mode; each request key matches a listener registered in
   * initialize, so the paywall's result comes back to this flow.
   */
  private fun navigateToPaywall(activity: AppCompatActivity) {
    activity.lifecycleScope.launch {
      val fragment: Fragment = if (AppProChecker.isReviewerMode()) {
        ReminderPaywallFragment.newInstance(
          ReminderPaywallFragmentRequest(
            "reviewer_cartoon_flow_paywall",
            "cartoon_${toEditTypeKey(this@CartoonFlow, toEditType(cartoonDeepLinkData?.cartoonType))}"
          )
        )
      } else {
        // Lazily create the shared user segment provider
        val applicationContext = activity.applicationContext
        // The shared provider and its data source holder are created only on first use, and later
        // paywalls reuse the same instances.
        if (UserSegmentProvider.instance == null) {
          if (SurveyDataSourceHolder.instance == null) {
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(applicationContext.applicationContext)
          }
          UserSegmentProvider.instance = UserSegmentProvider(SurveyDataSourceHolder.instance!!)
        }
        val userSegment = UserSegmentProvider.instance!!.getUserSegment()
        SuperAppPaywallFragment.newInstance(
          SuperAppPaywallFragmentRequest(
            "cartoon_${toEditTypeKey(this@CartoonFlow, toEditType(cartoonDeepLinkData?.cartoonType))}",
            "cartoon_flow_paywall",
            userSegment
          )
        )
      }
      // Both paywall variants are added the same way, above whichever screen requested them.
      FragmentNavigator.add(activity.supportFragmentManager, fragment)
    }
  }
}
