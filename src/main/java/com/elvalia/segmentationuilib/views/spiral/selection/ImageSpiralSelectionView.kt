/*
 * A sliding bottom panel that inflates the spiral selection layout into itself, forwards four
 * button clicks to nullable callback properties, and hosts a tab-linked ViewPager of category
 * pages. Vertical sliding is done by setting translationY, either from slideAnimator frames or
 * from onSizeChanged, and slideOutOffset is kept equal to that translation. The category pages
 * only appear after setSpiralCategoryViewState is called with a child FragmentManager and the
 * pager state.
 */
package com.elvalia.segmentationuilib.views.spiral.selection

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.elvalia.segmentationuilib.LayoutResources
import com.elvalia.segmentationuilib.ViewSlideState
import com.elvalia.segmentationuilib.views.spiral.selection.pager.SpiralCategoryPagerAdapter
import app.databinding.SpiralSelectionBinding
import elrofen.SpiralCategoryPagerViewState

class ImageSpiralSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * A defStyleAttr of 0 means no theme attribute is consulted for default styling.
         */
        const val DEFAULT_VALUE = 0
    }

    /** view binding */
    private val binding: SpiralSelectionBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutResources.layout_spiral_selection, this, true, null
    )

    /** user callbacks */
    var onAdjustmentClicked: (() -> Unit)? = null
    var onMaskEditClicked: (() -> Unit)? = null
    var onApplyClicked: (() -> Unit)? = null
    var onCancelClicked: (() -> Unit)? = null

    /** view slide state */
    var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    /** category pager adapter for fragment pager view of categories */
    var adapter: SpiralCategoryPagerAdapter? = null

    /** slide animations */
    val slideAnimator = ValueAnimator.ofFloat()
    /**
     * Last measured height in pixels; it stays 0 until the first size change.
     */
    var viewHeight: Float = 0f
    /**
     * Mirrors translationY, so it equals viewHeight when the panel is pushed fully below its
     * laid-out position.
     */
    var slideOutOffset: Float = 0f

    init {
        // ofFloat() is given no values here, so the range each animation covers comes from
        // whatever values are set on slideAnimator before it starts.
        slideAnimator.duration = 200L
        slideAnimator.addUpdateListener {
            // Each frame writes the same value to translationY and slideOutOffset, so the stored
            // offset follows the visible position.
            val animatedValue = it.animatedValue as Float
            translationY = animatedValue
            slideOutOffset = animatedValue
        }

        // The safe call makes a click a no-op while its callback is unset.
        binding.buttonAdjustment.setOnClickListener {
            onAdjustmentClicked?.invoke()
        }

        binding.buttonApply.setOnClickListener {
            onApplyClicked?.invoke()
        }

        binding.buttonCancel.setOnClickListener {
            onCancelClicked?.invoke()
        }

        binding.buttonMaskEdit.setOnClickListener {
            onMaskEditClicked?.invoke()
        }
    }

    /**
     * A panel that is slid out snaps to its full new height, e.g. h = 400 gives translationY =
     * 400, which keeps it hidden after a resize. In any other state the current translation is
     * left as it is.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()

        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            slideOutOffset = viewHeight
        }
    }

    fun setSpiralCategoryViewState(
        childFragmentManager: FragmentManager,
        spiralCategoryPagerViewState: SpiralCategoryPagerViewState
    ) {

        // A new adapter is created on every call and replaces the previous one on the pager.
        adapter = SpiralCategoryPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = adapter

        with(binding) {
            // The tabs take their labels from the adapter's getPageTitle.
            tabLayout.setupWithViewPager(viewPager)
        }

        with(adapter!!) {
            items.clear()
            items.addAll(spiralCategoryPagerViewState.spiralCategoryPagerItemViewStateList)
            notifyDataSetChanged()
        }

        // -1 means no initial page is requested; passing false jumps to the page without a scroll
        // animation.
        if (spiralCategoryPagerViewState.initialPagerIndex != -1) {
            binding.viewPager.setCurrentItem(spiralCategoryPagerViewState.initialPagerIndex, false)
        }
    }
}
