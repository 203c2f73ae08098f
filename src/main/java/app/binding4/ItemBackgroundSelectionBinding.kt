/*
 * Renders one background item of a selection list from an ImageBackgroundItemViewState and its
 * configuration. It produces a stroked border in Preset mode, rounded preview corners, the icon
 * image and tint, the progress tint, the percent text and several visibilities.
 * setBackgroundSelection stores the state and sets bit 1, the constructor sets bit 2, and
 * invalidateAll sets every bit. executeBindings copies and clears the flags under the lock,
 * computes all values, then writes every view when mask 3 matches. With no state bound, the values
 * fall back to zero or null.
 */
package app.binding4

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.imagedriplib.view.background.selection.BackgroundSelection
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState
import app.shape.util.ShapeUtils
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.superapplib.SuperAppViewIds
import widgetutils.setImageResourceSafe
import widgetutils.setImageTint
import widgetutils.setProgressTint

class ItemBackgroundSelectionBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : BackgroundSelectionViewBinding(bindingComponent, root, bindings[6] as View, bindings[1] as ShapeableImageView) {

    /**
     * Bit 1 marks a new mBackgroundSelection and bit 2 the initial binding. Mask 3 covers both.
     */
    var dirtyFlags: Long
    /**
     * Views that the base class does not expose are cast from their mapBindings slots in init.
     */
    val iconView: AppCompatImageView
    val containerView: RelativeLayout
    val progressBar: ProgressBar
    val titleView: AppCompatTextView
    val actionView: AppCompatImageView

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null))

    init {
        dirtyFlags = -1L
        backgroundView.tag = null
        previewImage.tag = null
        (bindings[0] as LinearLayout).tag = null
        iconView = bindings[2] as AppCompatImageView
        iconView.tag = null
        containerView = bindings[3] as RelativeLayout
        containerView.tag = null
        progressBar = bindings[4] as ProgressBar
        progressBar.tag = null
        titleView = bindings[5] as AppCompatTextView
        titleView.tag = null
        actionView = bindings[7] as AppCompatImageView
        actionView.tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            // Bit 2 alone starts the first pass; with no state bound, every visibility is written
            // as 0, which is View.VISIBLE.
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this@ItemBackgroundSelectionBinding) {
            return if (dirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this@ItemBackgroundSelectionBinding) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val viewContainer = mBackgroundSelection
        val changedFlags = dirtyFlags and 3L
        // Starts at 0 (View.VISIBLE) and becomes GONE only for an unselected item. The border view
        // therefore shows for a selected item and also when no state is bound.
        var retryView = 0
        var cornerRadius: Float
        var percentText: String?
        var retryIconResId: Int
        var background: GradientDrawable?
        var premiumIconResId: Int
        var premiumView: Int
        var isTopCornerRadius: Boolean
        var viewVisibility: Int
        var premiumIconTint: Int

        if (changedFlags != 0L && viewContainer != null) {
            val context = root.context
            val config = viewContainer.backgroundItemViewConfiguration
            cornerRadius = context.resources.getDimension(config.itemImgRadius)
            percentText = viewContainer.getPercentText()
            // Applied as iconView's visibility.
            retryIconResId = viewContainer.getProgressVisibility()

            val selectionMode = config.backgroundSelectionMode
            // Only Preset mode gets a drawable built from its stroke width and color; every other
            // mode sets the border view's background to null.
            background = when (selectionMode) {
                is BackgroundSelection.Preset -> {
                    val drawable = GradientDrawable()
                    drawable.setStroke(selectionMode.borderWidth, selectionMode.selectionColor)
                    drawable.setShape(GradientDrawable.RECTANGLE)
                    val itemRadius = context.resources.getDimension(config.itemRadius)
                    // Only the corners on one side of the item are rounded
                    drawable.setCornerRadii(
                        when (ImageBackgroundItemViewState.isDefaultRotation(context)) {
                            // In default rotation, itemRadius 8 gives [8,8,0,0,0,0,8,8], rounding
                            // the top-left and bottom-left corners; otherwise the right-hand
                            // corners are rounded.
                            true -> floatArrayOf(itemRadius, itemRadius, 0f, 0f, 0f, 0f, itemRadius, itemRadius)
                            false -> floatArrayOf(0f, 0f, itemRadius, itemRadius, itemRadius, itemRadius, 0f, 0f)
                        }
                    )
                    drawable
                }
                else -> null
            }
            // iconView shows the failure icon, and iconTint colors both that icon and the progress
            // bar.
            premiumIconResId = config.failedIconRes
            premiumView = viewContainer.getPremiumVisibility()
            // Read again for the preview: true rounds its bottom corners and false its top
            // corners, each with itemImgRadius.
            isTopCornerRadius = ImageBackgroundItemViewState.isDefaultRotation(context)
            viewVisibility = viewContainer.getRetryVisibility()
            premiumIconTint = config.iconTint
            if (!viewContainer.isSelected) {
                retryView = View.GONE
            }
        } else {
            // Used when no state is bound: visibilities of 0, tint and resource 0, null text, and
            // a 0f radius. That radius goes to the top corners because the flag is false.
            percentText = null
            retryIconResId = 0
            premiumView = 0
            isTopCornerRadius = false
            viewVisibility = 0
            premiumIconTint = 0
            cornerRadius = 0f
            background = null
            premiumIconResId = 0
        }
        if (changedFlags != 0L) {
            // All writes wait for bit 1 or 2, so the views change only after a setter call, the
            // first bind or invalidateAll.
            backgroundView.background = background
            backgroundView.visibility = retryView
            when (isTopCornerRadius) {
                true -> ShapeUtils.setBottomCornersRadius(previewImage, cornerRadius)
                false -> ShapeUtils.setTopCornersRadius(previewImage, cornerRadius)
            }
            iconView.visibility = retryIconResId
            setImageTint(iconView, premiumIconTint)
            setImageResourceSafe(iconView, premiumIconResId)
            containerView.visibility = viewVisibility
            setProgressTint(progressBar, premiumIconTint)
            TextViewBindingAdapter.setText(titleView, percentText)
            actionView.visibility = premiumView
        }
    }

    override fun setBackgroundSelection(viewContainer: ImageBackgroundItemViewState?) {
        // Stored before bit 1 is set so the scheduled pass reads this item.
        this.mBackgroundSelection = viewContainer
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = -1L
        }
        requestRebind()
    }

    /**
     * Returns false for every id; the item state reaches the binding only through
     * setBackgroundSelection.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
