/*
 * Handles each segmentation result emitted to the edit fragment. On success it restores the motion
 * and blur settings from saved state and stores the result on the fragment. It also builds the
 * preview bitmap from the edited mask file or the segmentation bitmap, then gives the result to
 * the view now or after layout. Next it clears the loading state and may start the motion
 * onboarding gesture. On an error it marks the fragment as saved and passes the throwable to the
 * error listener.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.segmentationuilib.util.animateTranslateX
import com.elvalia.segmentationuilib.util.onboarding.OnBoardType
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult

internal class SegmentationResultObserver(
    private val fragment: SegmentationEditFragment,
) : (SegmentationResult?) -> Unit {

    override fun invoke(segmentationResult: SegmentationResult?) {
        val isSuccess = segmentationResult is SegmentationResult.Success

        if (isSuccess) {
            val segmentationView = fragment.binding.segmentationView

            with(fragment.savedState) {
                // A null hasMotion counts as false, so the motion setup only runs when it was
                // explicitly true.
                val isMotionOnboardVisibility = hasMotion == true
                if (isMotionOnboardVisibility) {
                    segmentationView.motionSetupState.isReady = true
                    // The callback gets the segmentation view and runs on each rect update of the
                    // translate animation.
                    segmentationView.motionMatrix.animateTranslateX(
                        onUpdateRect = NotifyFragmentSavedStateChanges(
                            segmentationView
                        )
                    )
                }

                if (hasBlur == true) {
                    segmentationView.configuration.backgroundBlurState = 5
                }
            }

            segmentationView.setBackgroundSaturationChangeListener(InitializeSegmentationViewListener(fragment))
            // The cast cannot fail because isSuccess has already confirmed the type.
            fragment.segmentationResult = segmentationResult as SegmentationResult.Success

            // Reads the edited mask into an ALPHA_8 bitmap sized from the file's bounds
            val maskBitmapPath = fragment.maskEditResultData?.maskBitmapPath
            var maskBitmap: Bitmap? = null
            if (maskBitmapPath != null) {
                val options = BitmapFactory.Options()
                // With inJustDecodeBounds, decodeFile fills in only outWidth and outHeight and
                // allocates no pixels. Unreadable files leave these sizes non-positive, so no mask
                // is read.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(maskBitmapPath, options)
                if (options.outWidth > 0 && options.outHeight > 0) {
                    // For example, a 1080×1920 mask file gives a 1080×1920 ALPHA_8 bitmap of one
                    // byte per pixel, which OpenCVLib then fills from the same path.
                    maskBitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
                    OpenCVLib.readBitmapFromFile(maskBitmapPath, maskBitmap)
                }
            }
            // This falls back to the segmentation bitmap when there is no mask path or its decoded
            // size is not positive.
            fragment.segmentationResult?.previewBitmap =
                maskBitmap ?: fragment.segmentationResult?.bitmap

            // This uses the same laid-out check as the background observer; the deferred listener
            // is built without mask data, so it applies segmentationResult.
            if (fragment.binding.segmentationView.isLaidOut && !fragment.binding.segmentationView.isLayoutRequested) {
                fragment.binding.segmentationView.setCompletedSegmentationResult(fragment.segmentationResult)
            } else {
                fragment.binding.segmentationView.addOnLayoutChangeListener(
                    SegmentationLayoutChangeListener(
                        fragment = fragment
                    )
                )
            }

            fragment.binding.viewState = LoadingViewState(
                isBitmapCreated = true
            )
            // This applies the new viewState to the bound views now instead of on the next frame.
            fragment.binding.executePendingBindings()
        }

        // The onboarding check reads the mode from the controller view, not from savedState.
        if (isSuccess && fragment.binding.segmentationControllerView.segmentationType == SegmentationType.MOTION) {
            fragment.binding.onboardingGestureView.run {
                currentBoardType = OnBoardType.MOTION
                // Each onboard type stores its "already shown" flag under its own key
                val shouldOnboardBeShown =
                    !when (OnBoardType.MOTION.ordinal) {
                        // The motion type's ordinal picks which preference key is read; a stored
                        // true means it was already shown.
                        0 -> prefs.sharedPreferences.getBoolean("KEY_BACKGROUND_ONBOARD", false)
                        1 -> prefs.sharedPreferences.getBoolean("KEY_MOTION_ONBOARD", false)
                        else -> throw NoWhenBranchMatchedException()
                    }
                if (shouldOnboardBeShown) {
                    gestureMap[OnBoardType.MOTION]?.start()
                }
            }
        } else if (segmentationResult is SegmentationResult.Error) {
            // Errors set isSaved before notifying; if no errorListener is set, the throwable is
            // dropped.
            fragment.isSaved = true
            fragment.errorListener?.invoke(segmentationResult.throwable)
        }
    }
}
