package com.elvalia.imagedriplib.view.background.selection

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding4.OptionsListBinding
import background2.BackgroundItemHolder
import background2.BackgroundViewState
import com.elvalia.imagedriplib.view.background.ImageBackgroundViewState
import com.elvalia.imagedriplib.ColorIds
import com.elvalia.imagedriplib.DripLibLayoutIds
import com.elvalia.imagedriplib.ViewSlideState
import androidx.core.content.ContextCompat

/**
 * Image Background Selection View mainly consisting a [binding] and [adapter].
 */
@Suppress("LeakingThis")
class ImageBackgroundSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultFlag
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Databinding in the layout
     */
    val binding: OptionsListBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        DripLibLayoutIds.drip_layout_background_selection, this, true, null
    )

    /**
     * List of Options item click listeners (is gonna call when some element off the list is clicked )
     */
    val itemClickedListeners = mutableListOf<(position: Int, item: BackgroundItemViewState) -> Unit>()

    /**
     * Function for notifying item clicked to all listeners
     */
    private fun notifyItemClicked(position: Int, item: BackgroundItemViewState) {
        // Listeners are invoked in the order they were added.
        itemClickedListeners.forEach { clickListener ->
            clickListener(position, item)
        }
    }

    /**
     * Recycler View Adapter
     */
    val adapter = BackgroundItemAdapter(
        BackgroundItemViewConfiguration(
            backgroundSelectionMode = BackgroundSelection.Preset(
                ContextCompat.getColor(context, ColorIds.color_stroke)
            )
        )
    )

    /**
     * Current slide state.
     */
    var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    /**
     * Measured height of the view. defined at [onSizeChanged]
     */
    var viewHeight: Float = 0f

    /**
     * Y axis position of the view when it's slid out.
     */
    var hiddenTranslationY: Float = 0f

    /**
     * Selected background item view state
     */
    val selectedItemViewState: BackgroundViewState?
        get() = binding.mOptionsState

    /**
     * On size changed callback
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Height is recorded on every size change, so the hidden offset follows layout changes.
        super.onSizeChanged(w, h, oldw, oldh)

        // Set measured height
        viewHeight = h.toFloat()

        // If view is slid out, move view y axis to measured height
        if (slideState == ViewSlideState.SLIDED_OUT) {
            // While slid out, shifting down by the full height keeps the view just below its own
            // bottom edge. When slid in, translation is left as it is.
            translationY = viewHeight
            hiddenTranslationY = viewHeight
        }
    }

    // region [Companion Object]
    companion object {
        /**
         * Zero means no default style attribute is applied.
         */
        const val defaultFlag = 0
    }
    // endregion

    init {
        // Adapter clicks fan out to every registered listener. The adapter is declared above this
        // block, so it is already built here.
        adapter.itemClickListener = ::notifyItemClicked

        // Recycler View settings
        binding.apply {
            recyclerView.apply {
                adapter = this@ImageBackgroundSelectionView.adapter
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                // Adapter content changes do not resize the RecyclerView itself.
                setHasFixedSize(true)
            }

            /**
             * On close item clicked
             */
            iconView.setOnClickListener {
                // The close icon always reports false. The property is read only on click, so
                // declaring it below this block is fine.
                onColorViewClicked?.invoke(false)
            }
        }
    }

    /**
     * On color view clicked
     */
    var onColorViewClicked: ((isEnable: Boolean) -> Unit)? = null

    /**
     * Set current item view configuration
     */
    fun setItemViewConfiguration(backgroundItemViewConfiguration: BackgroundItemViewConfiguration) {
        adapter.backgroundItemViewConfiguration = backgroundItemViewConfiguration
        // A full rebind is needed because the configuration affects every item.
        adapter.notifyDataSetChanged()
    }

    /**
     * Value animator for sliding view
     */
    val slideAnimator = ValueAnimator.ofFloat().apply {
        // Slide animation lasts 200 ms.
        duration = 200
        // Built after the init block, so the listener receives a fully constructed view.
        addUpdateListener(AnimationUpdateListener(this@ImageBackgroundSelectionView))
    }

    /**
     * The translation at which the view is hidden: its height.
     */
    val hiddenTranslation: Float
        get() = viewHeight

    /**
     * The translation the slide animation last set.
     */
    val currentTranslation: Float
        get() = hiddenTranslationY

    /**
     * A new list: a changedPosition of -1 redraws every item, any other value only that one.
     */
    fun setViewState(imageBackgroundViewState: ImageBackgroundViewState) {
        adapter.items.clear()
        adapter.items.addAll(imageBackgroundViewState.viewStateListBackground)
        if (imageBackgroundViewState.changedPosition == -1) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemChanged(imageBackgroundViewState.changedPosition)
        }
    }

    /**
     * A new selection: the options state is bound, then every item or the two changed ones redraw.
     */
    fun setSelectionChange(backgroundViewState: BackgroundViewState) {
        binding.setOptionsState(backgroundViewState)
        adapter.items.clear()
        adapter.items.addAll(backgroundViewState.currentViewState.viewStateListBackground)
        if (backgroundViewState.force) {
            adapter.notifyDataSetChanged()
        } else {
            if (backgroundViewState.prevSelectedIndex != -1) adapter.notifyItemChanged(backgroundViewState.prevSelectedIndex)
            if (backgroundViewState.currentSelectedIndex != -1) adapter.notifyItemChanged(backgroundViewState.currentSelectedIndex)
        }
    }

    fun scrollToItem(backgroundItemHolder: BackgroundItemHolder) {
        val position = adapter.items.indexOf(backgroundItemHolder.backgroundItemViewState)
        if (position != -1) binding.recyclerView.scrollToPosition(position)
    }
}
