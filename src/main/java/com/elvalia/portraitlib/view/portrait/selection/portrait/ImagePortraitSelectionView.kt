package com.elvalia.portraitlib.view.portrait.selection.portrait

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import databinding.PortraitSelectionBinding
import com.elvalia.portraitlib.R
import com.elvalia.portraitlib.ViewSlideState
import androidx.core.content.ContextCompat

class ImagePortraitSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: PortraitSelectionBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_portrait_selection, this, true)

    val selectedItemViewState
        get() = binding.selectedItemViewState

    private var slideState: ViewSlideState =
        ViewSlideState.SLIDED_OUT

    private val animator = ValueAnimator.ofFloat().apply {
        duration = 200L
        addUpdateListener(PortraitAnimatorUpdateListener(this@ImagePortraitSelectionView))
    }

    var slideOffset = 0f
    var height = 0f

    private val adapter = PortraitAdapter(
        portraitItemViewConfiguration = PortraitItemViewConfiguration(
            faceImageFetcherConfig = FaceImageFetcher.Config(
                strokeColor = ContextCompat.getColor(context, R.color.color_stroke),
                strokeWidth = 2
            )
        )
    )

    /**
     * Every click is passed to each registered listener, in the order they were added.
     */
    private val itemClickListeners = ArrayList<(Int, PortraitItemViewState) -> Unit>()

    init {
        binding.recyclerView.adapter = adapter
        adapter.onItemClickListener = { position, portraitSelectionItem ->
            for (itemClickListener in itemClickListeners) {
                itemClickListener(position, portraitSelectionItem)
            }
        }
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    fun slideIn() {
        //height is zero before the view is measured, returns if it is
        if (height == 0f) return
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            // The panel takes touches in both directions, so taps do not fall through to views
            // beneath it.
            isClickable = true
            // The animation starts from the current slideOffset, so a slide reversed partway
            // continues smoothly.
            animator.setFloatValues(slideOffset, 0f)
            animator.start()
        }
    }

    fun slideOut() {
        //height is zero before the view is measured, returns if it is
        if (height == 0f) return
        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState =
                ViewSlideState.SLIDED_OUT
            isClickable = true
            // Sliding out ends at the full height, which is the same hidden position onSizeChanged
            // sets.
            animator.setFloatValues(slideOffset, height)
            animator.start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        height = h.toFloat()
        val offset = height

        // Only a hidden panel is repositioned. A visible one stays at offset 0 after resizing.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = offset
            slideOffset = offset
        }
    }

    fun setItemViewConfiguration(portraitItemViewConfiguration: PortraitItemViewConfiguration) {
        adapter.portraitItemViewConfiguration = portraitItemViewConfiguration
        // The configuration affects every item, so all items are rebound.
        adapter.notifyDataSetChanged()
    }
}
