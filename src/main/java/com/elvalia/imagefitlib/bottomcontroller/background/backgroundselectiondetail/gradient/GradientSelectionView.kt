/*
 * Shows a gradient picker that previews each choice live, then commits or reverts it. Gradients
 * from GradientPalette are wrapped as selectable view states shared with a GradientListAdapter. A
 * click marks one row, rebuilds selectedItem with that row's model and sends it to
 * onGradientSelected. Apply sends the final item with a position and hides at once. Cancel and the
 * back key send initialItem back and close with a circular reveal, and each way of closing
 * notifies the visibility listener.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundDetailVisibilityListener
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState
import app.imagefit.databinding.GradientsBindingBase
import kotlin.math.hypot
import app.ext.hide
import app.ext.inflateAndAttach

class GradientSelectionView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
    ) : FrameLayout(context, attrs, defStyle) {
        internal val binding: GradientsBindingBase = inflateAndAttach(R.layout.view_gradient_selection)

        // Becomes true on any gradient click and is not cleared here. Apply uses it to choose
        // between lastTouchPoint and initialItem's position.
        var hasUserSelection: Boolean = false
        internal var onGradientSelected: ((BackgroundListItemViewState?) -> Unit)? = null

        // The adapter holds these same item objects, so flipping isSelected here changes what it
        // binds.
        internal val gradientItems: ArrayList<GradientListItemViewState>
        internal val adapter: GradientListAdapter
        var lastTouchPoint: Point? = null
        internal var backgroundDetailVisibilityListener: BackgroundDetailVisibilityListener? = null

        var selectedItem: BackgroundListItemViewState? = null
        var initialItem: BackgroundListItemViewState? = null

        init {
            gradientItems = arrayListOf()
            // convert all gradient model to view states for adding selection state
            GradientPalette.gradients.forEach { gradientModel ->
                gradientItems.add(GradientListItemViewState(gradientModel))
            }

            adapter =
                GradientListAdapter()

            binding.gradientsRecyclerView.adapter = adapter
            adapter.updateGradients(gradientItems)
            // If selectedItem is null it stays null, and the listener is called with null.
            adapter.onGradientClick = { item ->
                hasUserSelection = true
                // mark only the clicked gradient as selected
                for (gradient in gradientItems) {
                    // Data-class equality compares both model and flag. For example, with three
                    // rows and the second clicked, the flags become false, true, false.
                    gradient.isSelected = gradient == item
                }
                // notify that selection changed
                adapter.updateGradients(gradientItems)
                // notify listener
                selectedItem = selectedItem?.withBackgroundModel(item.gradientModel)
                onGradientSelected?.invoke(selectedItem)
            }

            binding.applyButton.setOnClickListener {
                // Example: if the view is applied without a click while selectedItem is set, the
                // canvas first gets initialItem, then selectedItem placed at initialItem's
                // position, so the listener fires twice.
                val point =
                    if (hasUserSelection || selectedItem == null) {
                        lastTouchPoint
                    } else {
                        // if there is no selection after showing, give initial item to reset changes on canvas
                        onGradientSelected?.invoke(initialItem)
                        initialItem?.position
                    }
                selectedItem?.position = point

                onGradientSelected?.invoke(selectedItem)

                // Apply hides without the reveal animation, unlike cancel and back.
                hide()
                backgroundDetailVisibilityListener?.onDetailHidden()
            }
            binding.cancelButton.setOnClickListener {
                // give initial item back to reset changes on canvas
                onGradientSelected?.invoke(initialItem)

                hideWithCircularReveal()
                backgroundDetailVisibilityListener?.onDetailHidden()
            }

            // Sends the back key down the same revert path as cancel.
            setOnKeyListener(GradientKeyListener(this))
        }

        fun hideWithCircularReveal() {
            // The starting radius is the view's diagonal; for example, 300 by 400 gives 500, so
            // the circle covers the whole view wherever its centre lies inside it. Without a touch
            // point, the centre is the top-left corner.
            val anim =
                ViewAnimationUtils
                    .createCircularReveal(
                        this,
                        lastTouchPoint?.x ?: 0,
                        lastTouchPoint?.y ?: 0,
                        hypot(measuredWidth.toDouble(), measuredHeight.toDouble()).toFloat(),
                        0f,
                    ).apply {
                        duration = 300
                    }

            anim.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}

                    // The view is hidden only after the 300 ms shrink, so it stays on screen while
                    // the animation plays.
                    override fun onAnimationEnd(animator: Animator) {
                        hide()
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}
                },
            )
            anim.start()
        }

        fun setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener: BackgroundDetailVisibilityListener) {
            this.backgroundDetailVisibilityListener = backgroundDetailVisibilityListener
        }

        fun setOnGradientSelectedListener(onGradientSelected: (BackgroundListItemViewState?) -> Unit) {
            this.onGradientSelected = onGradientSelected
        }
    }
