/*
 * Binds a RemoveBackgroundItemViewState to a card item. The load result controls the progress
 * container, percent text and failure icon, the configuration supplies the tint and failure icon,
 * and selection toggles the overlay frame. Calls to setItemModel or invalidateAll set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later reads and clears those bits under the
 * lock and writes all views together.
 */
package app.databinding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.background.RemoveBackgroundItemViewState
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import widgetutils.setImageResourceSafe
import widgetutils.setImageTint
import widgetutils.setProgressTint

class OverlayItemBinding private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) :
    BaseCardEditBinding(
        component,
        view,
        bindings[0] as CardView,
        bindings[6] as FrameLayout,
        bindings[5] as FrameLayout,
        bindings[7] as AppCompatImageView
    ) {
    /**
     * Bit 0x1 marks a new item model and bit 0x2 a full rebind. Starting at -1 sets every bit
     * until init sets it to 2.
     */
    var mDirtyFlags = -1L
    val imageView: AppCompatImageView
    val container: RelativeLayout
    val progressBar: ProgressBar
    val percentText: AppCompatTextView

    /**
     * The 8-slot array holds tagged views at 0 to 5 and the two views found by id at 6 and 7,
     * matching the private constructor's casts.
     */
    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, viewIds))

    init {
        // Tags are cleared once the binding holds each view.
        cardView.setTag(null)
        frameOverlay.setTag(null)
        imageView = bindings[1] as AppCompatImageView
        imageView.setTag(null)
        container = bindings[2] as RelativeLayout
        container.setTag(null)
        progressBar = bindings[3] as ProgressBar
        progressBar.setTag(null)
        percentText = bindings[4] as AppCompatTextView
        percentText.setTag(null)
        // The binding is stored on the root under this key, so code that holds only the view can
        // find it.
        view.setTag(SuperAppViewIds.dataBinding, this)
        // Flag 2 forces the first pass to write every view even if setItemModel is never called.
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Sets the model bit and schedules a rebind rather than binding at once, so repeated calls
     * before the next pass end in one executeBindings.
     */
    override fun setItemModel(itemModel: RemoveBackgroundItemViewState?) {
        this.itemModel = itemModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Taking and clearing the flags under the lock means a model set during this pass
            // raises its own bit and rebind.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val itemModel = this.itemModel
        // Only bits 0x1 and 0x2 count here; with neither set, no view is written.
        val changedFlags = dirtyFlags and 0x3L
        var visibilityFrame = 0
        var stringValueOfLoadResultProgressInt: String? = null
        var loadResultProgressInt: Int? = null
        val tintColor: Int
        val visibilityForProgress: Int
        val visibilityLoadingIcon: Int
        val iconResource: Int
        if (changedFlags != 0L && itemModel != null) {
            tintColor = itemModel.backgroundItemViewConfiguration.iconTint
            // For example, an in-progress result that is not a BackgroundLoadResult shows the
            // container only on the selected item, and a null result hides it.
            val itemModelBackgroundLoadResult = itemModel.backgroundLoadResult
            // Progress is shown while loading, for a ready result or a selected item
            visibilityForProgress = if ((itemModelBackgroundLoadResult is BackgroundResult.BackgroundLoadResult || itemModel.isSelected)
                && itemModelBackgroundLoadResult != null && itemModelBackgroundLoadResult.isInProgress
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val progressLoadResult = itemModel.backgroundLoadResult
            if (progressLoadResult != null) {
                loadResultProgressInt = progressLoadResult.progress.toInt()
            }
            // A progress that converts to 100 gives the text %100.
            stringValueOfLoadResultProgressInt = "%" + loadResultProgressInt
            val failedLoadResult = itemModel.backgroundLoadResult
            visibilityLoadingIcon = if (failedLoadResult != null && failedLoadResult.isFailed) {
                View.VISIBLE
            } else {
                View.GONE
            }
            iconResource = itemModel.backgroundItemViewConfiguration.failedIconRes
            // The frame keeps 0, which is View.VISIBLE, only while the item is selected.
            if (!itemModel.isSelected) {
                visibilityFrame = View.GONE
            }
        } else {
            // With a null model all values are 0, which is View.VISIBLE. The icon and progress
            // container then show with tint 0 and resource 0.
            tintColor = 0
            visibilityForProgress = 0
            visibilityLoadingIcon = 0
            iconResource = 0
        }
        // Every view is written in this one block from the same computed values.
        if (changedFlags != 0L) {
            this.frameOverlay.visibility = visibilityFrame
            this.imageView.visibility = visibilityLoadingIcon
            setImageTint(this.imageView, tintColor)
            setImageResourceSafe(this.imageView, iconResource)
            this.container.visibility = visibilityForProgress
            setProgressTint(this.progressBar, tintColor)
            TextViewBindingAdapter.setText(this.percentText, stringValueOfLoadResultProgressInt)
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * The generic setter accepts no variable; the model comes only through setItemModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * No observable fields are tracked, so a change inside the model needs setItemModel or
     * invalidateAll before it shows.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        // Binding indices of views that are only reachable by id
        @JvmField
        val viewIds = SparseIntArray()

        init {
            // These indices follow the tagged views at 0 to 5 and line up with the casts passed to
            // the base constructor.
            viewIds.put(R.id.containerItem, 6)
            viewIds.put(R.id.imageViewPreview, 7)
        }
    }
}
