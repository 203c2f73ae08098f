/*
 * A bottom panel that lays out the background-selection screen, sends its four buttons to optional
 * callbacks and shows background categories as tabbed pages in a ViewPager. It keeps a slide
 * state, its measured height and a slide offset, so that it can be moved by translationY. The
 * animator sends its updates to a listener that is given this view. onSizeChanged has to run
 * before viewHeight means anything, and setBackgroundCategoryViewState needs a FragmentManager
 * that can own the page fragments.
 */
package com.elvalia.segmentationuilib.views.background.selection

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.background.ImageBackgroundSelectionAnimatorListener
import pagerstate.BackgroundCategoryPagerViewState
import app.databinding.BaseTabsBinding
import com.elvalia.segmentationuilib.LayoutResources
import com.elvalia.segmentationuilib.ViewSlideState
import com.elvalia.segmentationuilib.views.background.selection.pager.BackgroundCategoryPagerAdapter

class ImageBackgroundSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }


    /**
     * The layout is inflated into this view when the view is constructed, before the init block
     * runs, so the click wiring there can use the binding.
     */
    val binding: BaseTabsBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutResources.layout_background_selection,
            this,
            true
        )

    /**
     * Each callback is null by default, and a click does nothing until the host sets it.
     */
    var onAdjustmentClicked: (() -> Unit)? = null
    var onMaskEditClicked: (() -> Unit)? = null
    var onApplyClicked: (() -> Unit)? = null
    var onCancelClicked: (() -> Unit)? = null


    var adapter: BackgroundCategoryPagerAdapter? = null

    /**
     * Because the panel starts SLIDED_OUT, its first size change moves it out of sight.
     */
    var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    /**
     * This is 0 until the first onSizeChanged.
     */
    var viewHeight: Float = 0f

    /**
     * The panel is hidden when the offset equals the full height. For example, a 600 px panel is
     * hidden at translationY 600.
     */
    val maxSlideOutOffset: Float
        get() = viewHeight
    var slideOutOffset: Float = 0f


    /**
     * The animator is made with no float values, so its values must be set before it is started.
     */
    val animator = ValueAnimator.ofFloat().apply {
        duration = 200L
        addUpdateListener(
            ImageBackgroundSelectionAnimatorListener(
                this@ImageBackgroundSelectionView
            )
        )
    }

    init {
        binding.adjustImageCustom.setOnClickListener {
            onAdjustmentClicked?.invoke()
        }
        binding.editMaskCustom.setOnClickListener {
            onMaskEditClicked?.invoke()
        }
        binding.cancelImage.setOnClickListener {
            onCancelClicked?.invoke()
        }
        binding.doneImage.setOnClickListener {
            onApplyClicked?.invoke()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()

        // The position is rewritten only while the panel is slid out. For example, when the height
        // changes from 0 to 480, translationY becomes 480. A panel that is slid in keeps its
        // translation.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            slideOutOffset = viewHeight
        }
    }

    fun setBackgroundAdjustIconVisibility(isVisible: Boolean) {
        // INVISIBLE keeps the frame's space in the layout, so nearby controls don't shift.
        binding.contentFrame.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setBackgroundCategoryViewState(
        childFragmentManager: FragmentManager,
        backgroundCategoryPagerViewState: BackgroundCategoryPagerViewState
    ) {
        // Each call builds a new adapter, and the pages of the previous adapter are replaced.
        adapter = BackgroundCategoryPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // The new adapter's list is empty, so clear() has no effect here. After
        // notifyDataSetChanged the tab titles are filled in.
        adapter?.items?.apply {
            clear()
            addAll(backgroundCategoryPagerViewState.categoryList)
        }
        adapter?.notifyDataSetChanged()

        //selection operation
        if (backgroundCategoryPagerViewState.selectedIndex != -1) {
            // An index of -1 keeps the default first page. Other indexes jump to their page
            // without smooth scrolling.
            binding.viewPager.setCurrentItem(
                backgroundCategoryPagerViewState.selectedIndex,
                false
            )
        }
    }
}
