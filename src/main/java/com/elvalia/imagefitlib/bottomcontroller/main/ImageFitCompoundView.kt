/*
 * Wraps the inflated fit layout and routes its events outward: the ratio list and border scale
 * forward picks to the nullable function properties, the background view receives listeners as
 * they are assigned, and container clicks go through select, which rebinds the layout's state
 * before notifying the caller.
 */
package com.elvalia.imagefitlib.bottomcontroller.main

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.border.BorderScaleData
import app.ext.inflateAndAttach
import app.imagefit.databinding.ImageFitSelectorBinding
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioItemViewState
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundDetailVisibilityListener
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView

/**
 * The fit screen's bottom controller: the aspect ratio and background tabs, and the panel of the
 * selected one (ratio list, background selection, border scale). It hands each choice to its
 * listener.
 */
class ImageFitCompoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Initialized before the init block runs, so the bindings exist when listeners are registered
     * there.
     */
    val binding = inflateAndAttach<ImageFitSelectorBinding>(R.layout.view_compound_image_fit)

    var onImageFitSelectedTypeChanged: ((ImageFitSelectedType) -> Unit)? = null

    var aspectRatioListener: ((AspectRatioItemViewState) -> Unit)? = null

    var borderScaleListener: ((BorderScaleData) -> Unit)? = null

    var backgroundListener: BackgroundTextureSelectionView.SelectionListener? = null
        set(value) {
            field = value
            // Null is stored but not forwarded, so the background view keeps the listener it was
            // given last.
            value?.let { binding.backgroundTextureView.setBackgroundSelectionListener(it) }
        }

    var backgrounDetailVisibilityListener: BackgroundDetailVisibilityListener? = null
        set(value) {
            field = value
            // Same forwarding as backgroundListener: a null assignment does not reach the
            // background view.
            value?.let { binding.backgroundTextureView.setBackgroundDetailVisibilityListener(it) }
        }

    init {
        binding.backgroundContainer.setOnClickListener { select(ImageFitSelectedType.RATIO) }
        binding.borderContainer.setOnClickListener { select(ImageFitSelectedType.BACKGROUND) }
        // The lambdas read the properties when an event arrives, so listeners assigned after
        // construction still get events, and a null one drops them.
        binding.aspectRatioRecyclerView.setItemSelectedListener { aspectRatioListener?.invoke(it) }
        binding.borderScaleView.setScaleChangeListener { borderScaleListener?.invoke(it) }
    }

    private fun select(type: ImageFitSelectedType) {
        binding.setController(ImageFitViewState(type))
        // Running the pending bindings now applies the new state at once, so the layout is updated
        // before the callback fires.
        binding.executePendingBindings()
        onImageFitSelectedTypeChanged?.invoke(type)
    }
}
