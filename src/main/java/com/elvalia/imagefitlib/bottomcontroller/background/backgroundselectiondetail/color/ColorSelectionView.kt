/*
 * Hosts a list of palette colors that previews a background color as the user taps it, then keeps
 * or reverts it. Each tap marks one item selected, swaps the color into selectedColor and reports
 * it through onColorSelectedListener. Apply stores selectedColor as initialSelectedColor, while
 * cancel and the back key report initialSelectedColor again. Both paths end by running
 * animateReveal and calling onDetailHidden. The owner must set selectedColor before a tap, since a
 * null one stays null.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundDetailVisibilityListener
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState
import app.imagefit.databinding.ColorsBindingBase
import app.ext.hide
import app.ext.inflateAndAttach

/**
 * A view that displays a list of colors.
 */
internal class ColorSelectionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    val binding = inflateAndAttach<ColorsBindingBase>(
        R.layout.view_color_selection
    )

    val colorItems = ArrayList<ColorListItemViewState>().apply {
        ColorPalette.colors.forEach {
            add(ColorListItemViewState(colorModel = it))
        }
    }

    val adapter = ColorListAdapter().apply {
        onColorClickListener = {
            hasUserSelection = true
            colorItems.forEach { item -> item.isSelected = item === it }
            updateColorList(colorItems)
            selectedColor = selectedColor?.run {
                copy(
                    backgroundModel = it.colorModel
                )
            }
            onColorSelectedListener?.invoke(selectedColor)
        }
    }

    init {
        with(binding) {
            colorsRecyclerView.adapter = adapter
            adapter.updateColorList(colorItems)

            applyButton.setOnClickListener {
                initialSelectedColor = selectedColor
                animateReveal()
                backgroundDetailVisibilityListener?.onDetailHidden()
            }
            cancelButton.setOnClickListener {
                // With no tap and nothing stored, cancel picks the first palette color through the
                // click path, which also sets hasUserSelection; otherwise the stored color is
                // restored.
                if (!hasUserSelection) {
                    if (initialSelectedColor == null) {
                        adapter.onColorClickListener?.invoke(colorItems[0])
                    } else {
                        onColorSelectedListener?.invoke(initialSelectedColor)
                    }
                } else {
                    onColorSelectedListener?.invoke(initialSelectedColor)
                }

                animateReveal()
                backgroundDetailVisibilityListener?.onDetailHidden()
            }
        }

        // Key events reach this listener only while the view has focus.
        setOnKeyListener(
            ColorSelectionKeyListener(this)
        )
    }

    /** Current selected color. */
    var selectedColor: BackgroundListItemViewState? = null

    /** The color that was selected before changing colors. */
    var initialSelectedColor: BackgroundListItemViewState? = null

    /** Called when a color is selected. */
    var onColorSelectedListener: ((BackgroundListItemViewState?) -> Unit)? = null

    /** Reveal point from where the view will start the animation. */
    var revealCenter: Point? = null

    /** Listener for background detail views. */
    var backgroundDetailVisibilityListener: BackgroundDetailVisibilityListener? = null

    /** Color selection changed. */
    var hasUserSelection = false

    /**
     * Hides the view with a circular animation that shrinks towards [revealCenter].
     */
    fun animateReveal() {
        // Uses the view's diagonal, so the circle covers the whole view from any center inside it;
        // a 300 by 400 view starts at radius 500.
        val finalRadius = Math.hypot(measuredWidth.toDouble(), measuredHeight.toDouble()).toFloat()

        // Without revealCenter the circle shrinks toward the top-left corner.
        val x = revealCenter?.x ?: 0
        val y = revealCenter?.y ?: 0

        ViewAnimationUtils.createCircularReveal(this, x, y, finalRadius, 0f)
            .setDuration(300)
            .apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) = Unit
                    // hide runs only when the animation ends normally; a cancelled animation
                    // leaves the view as it is.
                    override fun onAnimationEnd(animation: Animator) {
                        hide()
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationStart(animation: Animator) = Unit
                })
            }
            .start()
    }

    companion object {
        /**
         * The key listener treats only this visibility as open.
         */
        const val defaultVisibility = View.VISIBLE
    }
}
