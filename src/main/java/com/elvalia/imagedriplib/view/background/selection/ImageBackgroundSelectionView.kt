package com.elvalia.imagedriplib.view.background.selection

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding4.OptionsListBinding
import background2.BackgroundViewState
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
    private val binding: OptionsListBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        DripLibLayoutIds.drip_layout_background_selection, this, true, null
    )

    /**
     * List of Options item click listeners (is gonna call when some element off the list is clicked )
     */
    private val itemClickListeners = mutableListOf<(position: Int, item: BackgroundItemViewState) -> Unit>()

    /**
     * Function for notifying item clicked to all listeners
     */
    private fun notifyItemClicked(position: Int, item: BackgroundItemViewState) {
        // Listeners are invoked in the order they were added.
        itemClickListeners.forEach { clickListener ->
            clickListener(position, item)
        }
    }

    /**
     * Recycler View Adapter
     */
    private val adapter = BackgroundItemAdapter(
        BackgroundItemViewConfiguration(
            backgroundSelectionMode = BackgroundSelection.Preset(
                ContextCompat.getColor(context, ColorIds.color_stroke)
            )
        )
    )

    /**
     * Current slide state.
     */
    private var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    /**
     * Measured height of the view. defined at [onSizeChanged]
     */
    private var measuredHeight: Float = 0f

    /**
     * Y axis position of the view when it's slid out.
     */
    private var hiddenTranslationY: Float = 0f

    /**
     * Selected background item view state
     */
    val selectedItemViewState: BackgroundViewState?
        get() = binding.optionsState

    /**
     * On size changed callback
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Height is recorded on every size change, so the hidden offset follows layout changes.
        super.onSizeChanged(w, h, oldw, oldh)

        // Set measured height
        measuredHeight = h.toFloat()

        // If view is slid out, move view y axis to measured height
        if (slideState == ViewSlideState.SLIDED_OUT) {
            // While slid out, shifting down by the full height keeps the view just below its own
            // bottom edge. When slid in, translation is left as it is.
            translationY = measuredHeight
            hiddenTranslationY = measuredHeight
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
        adapter.configuration = backgroundItemViewConfiguration
        // A full rebind is needed because the configuration affects every item.
        adapter.notifyDataSetChanged()
    }

    /**
     * Value animator for sliding view
     */
    private val slideAnimator = ValueAnimator.ofFloat().apply {
        // Slide animation lasts 200 ms.
        duration = 200
        // Built after the init block, so the listener receives a fully constructed view.
        addUpdateListener(AnimationUpdateListener(this@ImageBackgroundSelectionView))
    }
}
