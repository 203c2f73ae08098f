/*
 * Renders one selectable background item from an ImageBackgroundItemViewState. It derives
 * visibilities, a tint shared by the icon and the progress bar, the failure icon, the percent text
 * and the preview corner radii. In Preset mode it also builds a stroked border drawable.
 * setBackgroundSelection stores the state and then sets bit 1, and the constructor sets bit 2.
 * executeBindings takes and clears the flags under the lock, computes everything, and writes all
 * views only when mask 3 matches. It rounds the opposite sides to ItemBackgroundSelectionBinding
 * and hides previewView for any unselected item.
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

class ItemSelectionBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : BackgroundSelectionPreviewBinding(bindingComponent, root, bindings[6] as View, bindings[1] as ShapeableImageView) {

    /**
     * Bit 1 marks a new mBackgroundSelection and bit 2 the initial binding. Mask 3 covers both.
     */
    var dirtyFlags: Long
    /**
     * These are cast from slots 2, 3, 4, 5 and 7 in init; slots 6 and 1 are passed to the base
     * constructor.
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
        previewView.tag = null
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
            // The first pass runs on bit 2 with nothing bound, so each visibility is written as 0,
            // which is View.VISIBLE.
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this@ItemSelectionBinding) {
            return if (dirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this@ItemSelectionBinding) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val viewContainer = mBackgroundSelection
        val changedFlags = dirtyFlags and 3L
        var percentText: String?
        var progressVisibility: Int
        var premiumIconId: Int
        var premiumVisibility: Int
        var isTopCorner: Boolean
        var retryVisibility: Int
        var itemViewConfigIcon: Int
        var background: GradientDrawable?
        var selectedVisibility: Int
        var cornerRadius: Float

        // Reading the configuration needs both a change in mask 3 and a bound state.
        if (changedFlags != 0L && viewContainer != null) {
            val context = root.context
            val config = viewContainer.backgroundItemViewConfiguration
            cornerRadius = context.resources.getDimension(config.itemImgRadius)
            percentText = viewContainer.getPercentText()
            progressVisibility = viewContainer.getProgressVisibility()
            premiumIconId = config.failedIconRes
            premiumVisibility = viewContainer.getPremiumVisibility()
            isTopCorner = ImageBackgroundItemViewState.isDefaultRotation(context)
            retryVisibility = viewContainer.getRetryVisibility()
            itemViewConfigIcon = config.iconTint

            val selectionMode = config.backgroundSelectionMode
            // Preset mode yields a rectangle stroked with its border width and selection color;
            // any other mode gives a null background.
            background = when (selectionMode) {
                is BackgroundSelection.Preset -> {
                    val drawable = GradientDrawable()
                    drawable.setStroke(selectionMode.borderWidth, selectionMode.selectionColor)
                    drawable.setShape(GradientDrawable.RECTANGLE)
                    val itemRadius = context.resources.getDimension(config.itemRadius)
                    // Only the corners on one side of the item are rounded
                    drawable.setCornerRadii(
                        when (ImageBackgroundItemViewState.isDefaultRotation(context)) {
                            // In default rotation, itemRadius 6 yields [0,0,6,6,6,6,0,0], rounding
                            // the top-right and bottom-right corners; otherwise the top-left and
                            // bottom-left corners are rounded.
                            true -> floatArrayOf(0f, 0f, itemRadius, itemRadius, itemRadius, itemRadius, 0f, 0f)
                            false -> floatArrayOf(itemRadius, itemRadius, 0f, 0f, 0f, 0f, itemRadius, itemRadius)
                        }
                    )
                    drawable
                }
                else -> null
            }
            // The value is set explicitly to VISIBLE or GONE, so an unselected item hides
            // previewView and a selected one shows its border.
            selectedVisibility = if (viewContainer.isSelected) View.VISIBLE else View.GONE
        } else {
            // No state bound: if mask 3 matched, the views still get visibilities of 0, tint 0 and
            // null text. A 0f radius goes to the bottom corners because isTopCorner is false.
            percentText = null
            background = null
            cornerRadius = 0f
            selectedVisibility = 0
            progressVisibility = 0
            premiumIconId = 0
            premiumVisibility = 0
            isTopCorner = false
            retryVisibility = 0
            itemViewConfigIcon = 0
        }
        if (changedFlags != 0L) {
            // Writes run only after bit 1, bit 2 or invalidateAll; a null background removes any
            // earlier border.
            previewView.background = background
            previewView.visibility = selectedVisibility
            when (isTopCorner) {
                // itemImgRadius goes to the top corners in default rotation and to the bottom
                // corners otherwise.
                true -> ShapeUtils.setTopCornersRadius(previewImage, cornerRadius)
                false -> ShapeUtils.setBottomCornersRadius(previewImage, cornerRadius)
            }
            iconView.visibility = progressVisibility
            setImageTint(iconView, itemViewConfigIcon)
            setImageResourceSafe(iconView, premiumIconId)
            containerView.visibility = retryVisibility
            setProgressTint(progressBar, itemViewConfigIcon)
            TextViewBindingAdapter.setText(titleView, percentText)
            actionView.visibility = premiumVisibility
        }
    }

    override fun setBackgroundSelection(viewContainer: ImageBackgroundItemViewState?) {
        // Assigned before bit 1 is set so the rebind that follows reads this item.
        this.mBackgroundSelection = viewContainer
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // -1 sets every bit, so the next pass repeats all view writes.
            dirtyFlags = -1L
        }
        requestRebind()
    }

    /**
     * Always false; the item state is set only through setBackgroundSelection.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
