package com.elvalia.segmentationuilib.util.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The segmentation screen's finger-hint layer over the canvas. Its hints are drawn by
 * SegmentationResultObserver's onboarding, which is not in the build yet; the layer lets touches
 * through.
 */
class OnboardingGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle)
