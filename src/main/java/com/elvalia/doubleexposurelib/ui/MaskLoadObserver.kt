/*
 * Records the selected mask id in saved state and hands the loaded mask to the view, waiting for
 * layout if needed. Then it selects the double exposure onboarding gesture.
 */
package com.elvalia.doubleexposurelib.ui

import androidx.core.view.ViewCompat
import com.elvalia.doubleexposurelib.onboarding.OnBoardType
import syvavex.MaskSelection

internal class MaskLoadObserver(private val fragment: SyvaVexFragment) :
  (MaskSelection) -> Unit {
  override fun invoke(maskSelection: MaskSelection) {
    fragment.apply {
      savedState.maskId = maskSelection.maskItemViewState.maskData.maskItem.maskId
      binding.apply {
        syvaVexView.run {

          // The view needs valid bounds to apply the mask, so it is applied now only when laid out
          // with no pending layout; otherwise MaskLoadLayoutListener applies it after the next
          // layout.
          if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            setMaskLoadResult(
              maskSelection.maskItemViewState.loadedMask,
              maskSelection.requestData?.matrixValues
            )
          } else {
            addOnLayoutChangeListener(
              MaskLoadLayoutListener(
                fragment,
                maskSelection
              )
            )
          }
        }

        val onBoardType = OnBoardType.DOUBLE_EXPOSURE
        onboardingGestureView.selectedType = onBoardType

        // The gesture hint is shown only while the preference flag is false or absent.
        if (!onboardingGestureView.preferences.preferences
            .getBoolean("KEY_DOUBLE_EXPOSURE_ONBOARD", false)
        ) {
          onboardingGestureView.gestureMap[onBoardType]?.show()
        }
      }
    }
  }
}
