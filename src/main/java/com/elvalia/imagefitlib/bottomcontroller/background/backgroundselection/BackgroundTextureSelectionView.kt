/*
 * Hosts the list of background categories and four detail panels (colour, gradient, texture,
 * blur), and routes picks to one SelectionListener callback. A category tap goes to
 * applyViewState, which compares the tapped item with currentSelectedViewState to decide whether
 * to restore or reset the panel's selection. When animating from a tapped view, it opens the panel
 * with a circular reveal centred on that view. Panel callbacks and direct picks meet in
 * dispatchSelection, which calls the listener for the model type and then makes that item current;
 * currentSelectedViewState is set during init, before any tap can read it.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import app.imagefit.databinding.BackgroundSelectionDetailBinding
import app.ext.inflateAndAttach
import app.ext.show
import app.viewutil.locationInWindow
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.PositionedTextureItemViewState
import kotlin.math.hypot

/**
 * Main background selection view.
 * It shows background categories(solid,color,gradient,texture, etc)
 * It dispatches the selected [BackgroundListItemViewState] to the [SelectionListener].
 */
class BackgroundTextureSelectionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Adapter position the colour, gradient and texture lists scroll back to when they are reset.
     */
    companion object {
        const val DEFAULT_POSITION = 0
    }

    val binding: BackgroundSelectionDetailBinding =
        inflateAndAttach(R.layout.view_background_selection)

    /**
     * Item whose model was last dispatched; applyViewState reads it as the state to compare
     * against, so it must be set before the first tap, which init does.
     */
    private lateinit var currentSelectedViewState: BackgroundListItemViewState

    /**
     * Category items shown in the top list; setCurrentState flips their isSelected flags in place,
     * so any other holder of these objects sees the change.
     */
    internal val backgroundList: ArrayList<BackgroundListItemViewState> = BackgroundSelectionList.items

    private val adapter: BackgroundListAdapter = BackgroundListAdapter()

    /**
     * Null until setBackgroundSelectionListener is called; picks made before that are still
     * recorded as current but reported to nobody.
     */
    private var selectionListener: SelectionListener? = null

    init {
        binding.backgroundsRecyclerView.adapter = adapter
        adapter.backgroundItems.clear()
        adapter.backgroundItems.addAll(backgroundList)
        adapter.notifyDataSetChanged()
        // Taps always animate and pass the row view as the reveal origin; the initial state set
        // just after uses index 1, so the list needs at least two items.
        adapter.onItemClick = { viewState, view ->
            applyViewState(
                viewState = viewState,
                view = view,
                animate = true
            )
        }

        //set initial state
        setCurrentState(backgroundList[1])

        // Each panel callback ignores null and forwards a real item to dispatchSelection, which
        // both notifies the listener and makes that item current.
        binding.colorView.onColorSelectedListener = { colorListViewState ->
            colorListViewState?.let {
                dispatchSelection(colorListViewState)
            }
        }
        binding.gradientView.setOnGradientSelectedListener { gradientViewState ->
            gradientViewState?.let {
                dispatchSelection(gradientViewState)
            }
        }
        binding.textureSelectionView.setOnTextureSelectedListener { colorListViewState ->
            colorListViewState?.let {
                dispatchSelection(it)
            }
        }
        binding.blurView.onBlurChangedListener = { blurItemViewState ->
            blurItemViewState?.let {
                dispatchSelection(blurItemViewState)
            }
        }
    }

    /**
     * Reacts to a category tap by the tapped item's model type. Blur shows its panel only when
     * blur is already current and otherwise dispatches the blur panel's model at once, and single
     * colour dispatches straight away. Colour, gradient and texture prime their panels from
     * currentSelectedViewState and open them. With animate false no panel is shown and nothing is
     * dispatched for colour, gradient or texture; they only get their state primed.
     */
    internal fun applyViewState(
        viewState: BackgroundListItemViewState,
        view: View?,
        animate: Boolean
    ) {
        when (val backgroundModel = viewState.backgroundModel) {
            is BlurModel -> {
                val blurBackgroundDetailView = binding.blurView

                val initialState = currentSelectedViewState
                val isBlurModelSelected = currentSelectedViewState.backgroundModel is BlurModel

                // Blur already current: the panel gets the current and tapped items, and its seek
                // bar is restored to the current blur level; otherwise the tap applies the panel's
                // present blur model straight away without opening it.
                if (isBlurModelSelected) {
                    blurBackgroundDetailView.initialViewState = initialState
                    blurBackgroundDetailView.viewState = viewState

                    val blurModel = initialState.backgroundModel

                    if (blurModel is BlurModel) {
                        blurBackgroundDetailView.binding.blurLevelSeekBar.progress = blurModel.blurLevel
                    }

                    if (animate) {
                        if (view != null) {
                            // Radius is the panel's diagonal, so a circle grown from any point
                            // inside reaches every corner; a 300 by 400 panel gives 500.
                            val finalRadius: Float = hypot(
                                blurBackgroundDetailView.measuredWidth.toDouble(),
                                blurBackgroundDetailView.measuredHeight.toDouble()
                            ).toFloat()
                            val touchPointInWindow = view.locationInWindow()
                            val detailViewsLocationInWindow =
                                blurBackgroundDetailView.locationInWindow()

                            // Centre of the tapped view converted to the panel's coordinates: a
                            // view at window x 100 with width 80 over a panel at window x 20 gives
                            // 100 + 40 - 20 = 120; the halving is integer division.
                            val centerX = touchPointInWindow.x + view.measuredWidth / 2 - detailViewsLocationInWindow.x
                            val centerY = touchPointInWindow.y + view.measuredHeight / 2 - detailViewsLocationInWindow.y
                            val center = Point(centerX, centerY)
                            blurBackgroundDetailView.revealCenter = center

                            // Grows from radius 0 to the diagonal over 300 ms; show() runs right
                            // before start so the panel appears through the growing circle.
                            val anim = ViewAnimationUtils.createCircularReveal(
                                blurBackgroundDetailView,
                                center.x,
                                center.y,
                                0f, finalRadius
                            ).setDuration(300)

                            blurBackgroundDetailView.show()
                            anim.start()
                        }
                        // Notified and focused whenever animate is true, whether or not a reveal
                        // ran.
                        blurBackgroundDetailView.backgroundDetailVisibilityListener?.onDetailShown()
                        blurBackgroundDetailView.isFocusableInTouchMode = true
                        blurBackgroundDetailView.requestFocus()
                    }
                } else {
                    // The tapped item, given the blur panel's current model through
                    // withBackgroundModel, is dispatched and becomes current without the panel
                    // opening.
                    dispatchSelection(viewState.withBackgroundModel(blurBackgroundDetailView.getBlurModel()))
                }
            }
            is SingleColorModel -> {
                // Single colour has no panel: the tap is applied and made current at once.
                dispatchSelection(viewState)
            }
            is ColorModel -> {
                val colorBackgroundDetailView = binding.colorView

                val initialState = currentSelectedViewState
                // Reset before priming so the panel starts without a user pick;
                // initialSelectedColor holds what was current and selectedColor holds the tapped
                // item.
                colorBackgroundDetailView.hasUserSelection = false
                colorBackgroundDetailView.initialSelectedColor = initialState
                colorBackgroundDetailView.selectedColor = viewState

                val isColorModelSelected = initialState.backgroundModel is ColorModel
                colorBackgroundDetailView.apply {
                    val colorItems = colorItems
                    val adapter = adapter
                    // If colour was already current, only the first item equal to the current
                    // ColorModel is marked. Otherwise every mark is cleared and the list returns
                    // to the first position.
                    if (isColorModelSelected) {
                        val colorModel = initialState.backgroundModel as ColorModel
                        val selectedItem = colorItems.firstOrNull { it.colorModel == colorModel }
                        colorItems.forEach { item ->
                            item.isSelected = item === selectedItem
                        }
                        adapter.updateColorList(colorItems)
                    } else {
                        colorItems.forEach { item ->
                            item.isSelected = false
                        }
                        adapter.updateColorList(colorItems)
                        // scrollToPosition is skipped when the list has no layout manager.
                        binding.colorsRecyclerView.layoutManager?.scrollToPosition(DEFAULT_POSITION)
                    }
                }

                if (animate) {
                    if (view != null) {
                        val finalRadius: Float = hypot(
                            colorBackgroundDetailView.measuredWidth.toDouble(),
                            colorBackgroundDetailView.measuredHeight.toDouble()
                        ).toFloat()
                        val touchPointInWindow = view.locationInWindow()
                        val detailViewsLocationInWindow =
                            colorBackgroundDetailView.locationInWindow()

                        val centerX = touchPointInWindow.x + view.measuredWidth / 2 - detailViewsLocationInWindow.x
                        val centerY = touchPointInWindow.y + view.measuredHeight / 2 - detailViewsLocationInWindow.y
                        val center = Point(centerX, centerY)
                        // As in the blur branch, the centre is stored on the panel as
                        // revealCenter.
                        colorBackgroundDetailView.revealCenter = center

                        val anim = ViewAnimationUtils.createCircularReveal(
                            colorBackgroundDetailView,
                            center.x,
                            center.y,
                            0f, finalRadius
                        ).setDuration(300)

                        colorBackgroundDetailView.show()
                        anim.start()
                    } else {
                        // Without a source view the panel is shown at once with no reveal.
                        colorBackgroundDetailView.show()
                    }
                    colorBackgroundDetailView.backgroundDetailVisibilityListener?.onDetailShown()
                    colorBackgroundDetailView.isFocusableInTouchMode = true
                    colorBackgroundDetailView.requestFocus()
                }
            }
            is GradientModel -> {
                val gradientBackgroundDetailView = binding.gradientView

                val initialState = currentSelectedViewState
                // Same priming as colour: clear the user-pick flag, keep the current item as
                // initialItem and the tapped one as selectedItem.
                gradientBackgroundDetailView.hasUserSelection = false
                gradientBackgroundDetailView.initialItem = initialState
                gradientBackgroundDetailView.selectedItem = viewState

                val isGradientModelSelected = initialState.backgroundModel is GradientModel

                gradientBackgroundDetailView.apply {
                    if (isGradientModelSelected) {
                        val gradientModel = initialState.backgroundModel as GradientModel
                        // Unlike the colour branch, every item equal to the current GradientModel
                        // is marked, not just the first, so duplicates all show selected.
                        gradientItems.forEach { item ->
                            item.isSelected = item.gradientModel == gradientModel
                        }
                        adapter.updateGradients(gradientItems)
                    } else {
                        gradientItems.forEach { item ->
                            item.isSelected = false
                        }
                        adapter.updateGradients(gradientItems)
                        binding.gradientsRecyclerView.layoutManager?.scrollToPosition(DEFAULT_POSITION)
                    }
                }

                if (animate) {
                    if (view != null) {
                        val finalRadius: Float = hypot(
                            gradientBackgroundDetailView.measuredWidth.toDouble(),
                            gradientBackgroundDetailView.measuredHeight.toDouble()
                        ).toFloat()
                        val touchPointInWindow = view.locationInWindow()
                        val detailViewsLocationInWindow =
                            gradientBackgroundDetailView.locationInWindow()

                        val centerX = touchPointInWindow.x + view.measuredWidth / 2 - detailViewsLocationInWindow.x
                        val centerY = touchPointInWindow.y + view.measuredHeight / 2 - detailViewsLocationInWindow.y
                        val center = Point(centerX, centerY)
                        // The origin goes to lastTouchPoint on this panel, rather than a field
                        // named revealCenter.
                        gradientBackgroundDetailView.lastTouchPoint = center

                        val anim = ViewAnimationUtils.createCircularReveal(
                            gradientBackgroundDetailView,
                            center.x,
                            center.y,
                            0f, finalRadius
                        ).setDuration(300)

                        gradientBackgroundDetailView.show()
                        anim.start()
                    } else {
                        gradientBackgroundDetailView.show()
                    }
                    gradientBackgroundDetailView.backgroundDetailVisibilityListener?.onDetailShown()
                    gradientBackgroundDetailView.isFocusableInTouchMode = true
                    gradientBackgroundDetailView.requestFocus()
                }
            }
            is PositionedTextureItemViewState -> {
                val textureBackgroundDetailView = binding.textureSelectionView

                val initialState = currentSelectedViewState
                // Primes the texture panel like the others, with the current item as
                // currentSelectionState and the tapped one as selectedItemState.
                textureBackgroundDetailView.hasUserSelection = false
                textureBackgroundDetailView.currentSelectionState = initialState
                textureBackgroundDetailView.selectedItemState = viewState

                // Here the background model itself is a PositionedTextureItemViewState, so the
                // check asks whether a texture is current.
                val isTextureModelSelected =
                    initialState.backgroundModel is PositionedTextureItemViewState
                if (isTextureModelSelected) {
                    // Texture already current: the current item is passed straight back through
                    // the panel's own texture listener, if one is set.
                    textureBackgroundDetailView.onTextureSelectedListener?.invoke(initialState)
                } else {
                    // Otherwise every texture flag is cleared and the adapter's list is rebuilt
                    // from it; with no textureDetailView this reset is skipped, but the scroll to
                    // the start still runs.
                    textureBackgroundDetailView.textureDetailView?.let { textureDetailView ->
                        val textureList = textureDetailView.viewStateListTexture
                        textureList.forEach { it.isSelected = false }
                        val textureAdapter = textureBackgroundDetailView.adapter
                        textureAdapter.items.clear()
                        textureAdapter.items.addAll(textureList)
                        textureAdapter.notifyDataSetChanged()
                    }
                    textureBackgroundDetailView.binding.texturesList.layoutManager?.scrollToPosition(
                        DEFAULT_POSITION
                    )
                }

                if (animate) {
                    if (view != null) {
                        val finalRadius: Float = hypot(
                            textureBackgroundDetailView.measuredWidth.toDouble(),
                            textureBackgroundDetailView.measuredHeight.toDouble()
                        ).toFloat()
                        val touchPointInWindow = view.locationInWindow()
                        val detailViewsLocationInWindow =
                            textureBackgroundDetailView.locationInWindow()

                        val centerX = touchPointInWindow.x + view.measuredWidth / 2 - detailViewsLocationInWindow.x
                        val centerY = touchPointInWindow.y + view.measuredHeight / 2 - detailViewsLocationInWindow.y
                        val center = Point(centerX, centerY)
                        // Stored as revealPoint on the texture panel.
                        textureBackgroundDetailView.revealPoint = center

                        val anim = ViewAnimationUtils.createCircularReveal(
                            textureBackgroundDetailView,
                            center.x,
                            center.y,
                            0f, finalRadius
                        ).setDuration(300)

                        textureBackgroundDetailView.show()
                        // Only this panel asks for a new layout before the reveal starts.
                        textureBackgroundDetailView.requestLayout()
                        anim.start()
                    } else {
                        textureBackgroundDetailView.show()
                    }
                    textureBackgroundDetailView.backgroundDetailVisibilityListener?.onDetailShown()
                    textureBackgroundDetailView.isFocusableInTouchMode = true
                    textureBackgroundDetailView.requestFocus()
                }
            }
        }
    }

    /**
     * Calls the listener method matching the model type, then makes the item current; with no
     * listener or an unmatched model type no callback fires, but the item still becomes current.
     */
    internal fun dispatchSelection(viewState: BackgroundListItemViewState) {
        val backgroundModel = viewState.backgroundModel
        when (backgroundModel) {
            is BlurModel -> {
                selectionListener?.onBlurSelected(backgroundModel)
            }
            is SingleColorModel -> {
                selectionListener?.onSingleColorSelected(backgroundModel)
            }
            is ColorModel -> {
                selectionListener?.onColorSelected(backgroundModel)
            }
            is GradientModel -> {
                selectionListener?.onGradientSelected(backgroundModel)
            }
            is PositionedTextureItemViewState -> {
                selectionListener?.onTextureSelected(backgroundModel)
            }
        }

        setCurrentState(viewState)
    }

    /**
     * Records the item, marks every list entry with the same id as selected and all others as not,
     * then reloads the whole adapter list; a duplicate id leaves several rows selected.
     */
    private fun setCurrentState(viewState: BackgroundListItemViewState) {
        currentSelectedViewState = viewState
        backgroundList.forEach {
            it.isSelected = it.id == viewState.id
        }
        adapter.backgroundItems.clear()
        adapter.backgroundItems.addAll(backgroundList)
        adapter.notifyDataSetChanged()
    }

    /**
     * Gives one visibility listener to all four panels; applyViewState calls its onDetailShown
     * through whichever panel it opens.
     */
    fun setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener: BackgroundDetailVisibilityListener) {
        binding.gradientView.setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener)
        binding.colorView.backgroundDetailVisibilityListener = backgroundDetailVisibilityListener
        binding.textureSelectionView.setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener)
        binding.blurView.backgroundDetailVisibilityListener = backgroundDetailVisibilityListener
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setBackgroundSelectionListener(backgroundTextureSelectionListener: SelectionListener) {
        selectionListener = backgroundTextureSelectionListener
    }

    /**
     * One callback per model type handled by dispatchSelection; texture picks pass the
     * PositionedTextureItemViewState itself.
     */
    interface SelectionListener {
        fun onBlurSelected(blurModel: BlurModel)
        fun onGradientSelected(gradientModel: GradientModel)
        fun onColorSelected(colorModel: ColorModel)
        fun onSingleColorSelected(singleColorModel: SingleColorModel)
        fun onTextureSelected(textureItemViewState: PositionedTextureItemViewState)
    }
}
