/*
 * Binds a SpiralShapeItemViewState to a frame item. The shape load state drives the progress
 * container, percent text and error icon, the spiral configuration supplies tint and failure icon,
 * and selection toggles the overlay frame. A lock icon appears for pro shapes unless the
 * "segmentationuilib_spiral" reward is earned or the app is pro. setEditModel and invalidateAll
 * set bits in mDirtyFlags and ask for a rebind; executeBindings later reads and clears them under
 * the lock and writes all views in one pass.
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
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadState
import pro.AppProChecker
import app.reward.ads.RewardedAdManager
import spiral2.SpiralShapeItemViewState
import widgetutils.setImageResourceSafe
import widgetutils.setImageTint
import widgetutils.setProgressTint

class SpiralProItemBinding private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) :
    BaseFrameEditBinding(
        component,
        view,
        bindings[8] as FrameLayout,
        bindings[5] as FrameLayout,
        bindings[9] as AppCompatImageView
    ) {
    /**
     * Bit 0x1 marks a new edit model and bit 0x2 a full rebind. The initial -1 sets every bit
     * until init replaces it with 2.
     */
    var mDirtyFlags = -1L
    val imageView: AppCompatImageView
    val container: RelativeLayout
    val progressBar: ProgressBar
    val percentText: AppCompatTextView
    val lockIcon: AppCompatImageView

    /**
     * The 10-slot array holds tagged views at 0 to 6 and the three views found by id at 7, 8 and
     * 9.
     */
    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, viewIds))

    init {
        // The root RelativeLayout at index 0 is not kept as a field; only its tag is cleared.
        frameOverlay.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        imageView = bindings[1] as AppCompatImageView
        imageView.setTag(null)
        container = bindings[2] as RelativeLayout
        container.setTag(null)
        progressBar = bindings[3] as ProgressBar
        progressBar.setTag(null)
        percentText = bindings[4] as AppCompatTextView
        percentText.setTag(null)
        lockIcon = bindings[6] as AppCompatImageView
        lockIcon.setTag(null)
        // Keeping the binding on the root under this key lets code that has only the view get this
        // binding back.
        view.setTag(SuperAppViewIds.dataBinding, this)
        // Flag 2 makes the first pass bind every view even before an edit model exists.
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Marks the model bit and schedules a rebind, so several calls before the next pass lead to a
     * single executeBindings.
     */
    override fun setEditModel(editModel: SpiralShapeItemViewState?) {
        this.editModel = editModel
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
            // Clearing under the lock means an edit model set during this pass raises a new bit
            // and a new rebind.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val editModel = this.editModel
        // Only bits 0x1 and 0x2 drive this binding; with neither set, the views stay unchanged.
        val changedFlags = dirtyFlags and 0x3L
        var stringValueOfShapeLoadResultProgressInt: String? = null
        var shapeLoadResultProgressInt: Int? = null
        var visibilityFrame = 0
        val visibilityLoadingIcon: Int
        val iconResource: Int
        val visibilityNameLabel: Int
        val visibilityLockIcon: Int
        val tintColor: Int
        if (changedFlags != 0L && editModel != null) {
            val progressLoadResult = editModel.shapeLoadResult
            if (progressLoadResult != null) {
                shapeLoadResultProgressInt = progressLoadResult.percent.toInt()
            }
            // The text uses the state's percent, so a percent that converts to 35 shows %35.
            stringValueOfShapeLoadResultProgressInt = "%" + shapeLoadResultProgressInt
            val failedLoadResult = editModel.shapeLoadResult
            // The error icon shows only for a non-null state that reports isError.
            visibilityLoadingIcon = if (failedLoadResult != null && failedLoadResult.isError) {
                View.VISIBLE
            } else {
                View.GONE
            }
            iconResource = editModel.spiralItemViewConfiguration.failedIconRes
            // For example, an in-progress state that is not a CombinedShapeState shows the
            // container only on the selected item, and a null state hides it.
            val editModelShapeLoadResult = editModel.shapeLoadResult
            // Progress is shown while loading, for a combined shape or a selected item
            visibilityNameLabel = if ((editModelShapeLoadResult is ShapeLoadState.CombinedShapeState || editModel.isSelected)
                && editModelShapeLoadResult != null && editModelShapeLoadResult.isProgress
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The application context is passed to the pro check, not the view's own context.
            val context = root.context
            // The lock is shown only for pro items that are neither unlocked nor owned
            visibilityLockIcon = if (RewardedAdManager.isRewardEarned("segmentationuilib_spiral")
                || AppProChecker.isAppPro(context.applicationContext)
                || editModel.shapeDataModel.shape.pro != true
            ) {
                // A shape whose pro flag is null or false never shows the lock, and earning the
                // reward hides it for every shape.
                View.GONE
            } else {
                View.VISIBLE
            }
            tintColor = editModel.spiralItemViewConfiguration.iconTint
            // The frame keeps 0, which is View.VISIBLE, only for the selected item.
            if (!editModel.isSelected) {
                visibilityFrame = View.GONE
            }
        } else {
            // With a null edit model every value is 0, which is View.VISIBLE. The error icon,
            // container and lock then show, with tint 0 and resource 0.
            visibilityLoadingIcon = 0
            visibilityNameLabel = 0
            iconResource = 0
            visibilityLockIcon = 0
            tintColor = 0
        }
        // The lock icon is written in the same block as the other views, so one pass updates every
        // view from the same model.
        if (changedFlags != 0L) {
            this.frameOverlay.visibility = visibilityFrame
            this.imageView.visibility = visibilityLoadingIcon
            setImageTint(this.imageView, tintColor)
            setImageResourceSafe(this.imageView, iconResource)
            this.container.visibility = visibilityNameLabel
            setProgressTint(this.progressBar, tintColor)
            TextViewBindingAdapter.setText(this.percentText, stringValueOfShapeLoadResultProgressInt)
            this.lockIcon.visibility = visibilityLockIcon
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * The generic setter accepts no variable; the model comes only through setEditModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * No observable fields are tracked, so load progress shows only after setEditModel or
     * invalidateAll runs again.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        // Binding indices of views that are only reachable by id
        @JvmField
        val viewIds = SparseIntArray()

        init {
            // cardViewRoot is mapped to 7 but is not cast or used by this class.
            viewIds.put(R.id.cardViewRoot, 7)
            viewIds.put(R.id.containerItem, 8)
            viewIds.put(R.id.imageViewPreview, 9)
        }
    }
}
