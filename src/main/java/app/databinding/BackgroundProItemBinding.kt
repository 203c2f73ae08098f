/*
 * Binds an ImageBackgroundItemViewState to a frame item. It handles progress, the failure icon and
 * the overlay frame, and adds a lock icon for pro items. The lock depends on the model and also on
 * two outside checks, a rewarded-ad state for the "segmentationuilib_bg" key and the app's pro
 * status. setItemModel and invalidateAll set bits in mDirtyFlags and schedule a rebind.
 * executeBindings then reads and clears the bits under the lock and applies every computed value
 * in one pass.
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
import app.background.ImageBackgroundItemViewState
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import pro.AppProChecker
import app.reward.ads.RewardedAdManager
import widgetutils.setImageResourceSafe
import widgetutils.setImageTint
import widgetutils.setProgressTint

class BackgroundProItemBinding private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) :
    BaseFrameItemBinding(
        component,
        view,
        bindings[8] as FrameLayout,
        bindings[5] as FrameLayout,
        bindings[9] as AppCompatImageView
    ) {
    /**
     * Bit 0x1 marks a new item model and bit 0x2 a full rebind. The initial -1 sets every bit
     * until init replaces it with 2.
     */
    var mDirtyFlags = -1L
    val imageView: AppCompatImageView
    val container: RelativeLayout
    val progressBar: ProgressBar
    val percentText: AppCompatTextView
    val lockIcon: AppCompatImageView

    /**
     * mapBindings fills 10 slots: tagged views take indices 0 to 6 and the three views found by id
     * take 7, 8 and 9.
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
        // Storing the binding on the root under this key lets code that has only the view get this
        // binding back.
        view.setTag(SuperAppViewIds.dataBinding, this)
        // Setting 2 before requestRebind makes the first pass bind every view even before a model
        // is set.
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Marks the model bit and schedules a rebind, so several calls before the next pass lead to a
     * single executeBindings.
     */
    override fun setItemModel(itemModel: ImageBackgroundItemViewState?) {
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
            // Clearing under the lock makes a model set during this pass raise a new bit and a new
            // rebind instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val itemModel = this.itemModel
        // Only bits 0x1 and 0x2 drive this binding; with neither set, the views are left as they
        // are.
        val changedFlags = dirtyFlags and 0x3L
        var visibilityFrame = 0
        var stringValueOfLoadResultProgressInt: String? = null
        var progressInt: Int? = null
        val tintColor: Int
        val visibilityLoadingIcon: Int
        val iconResource: Int
        val visibilityProgress: Int
        val visibilityLockIcon: Int
        if (changedFlags != 0L && itemModel != null) {
            tintColor = itemModel.backgroundItemViewConfiguration.iconTint
            val progressLoadResult = itemModel.backgroundLoadResult
            if (progressLoadResult != null) {
                progressInt = progressLoadResult.progress.toInt()
            }
            // A progress that converts to 7 shows %7.
            stringValueOfLoadResultProgressInt = "%" + progressInt
            val failedLoadResult = itemModel.backgroundLoadResult
            visibilityLoadingIcon = if (failedLoadResult != null && failedLoadResult.isFailed) {
                View.VISIBLE
            } else {
                View.GONE
            }
            iconResource = itemModel.backgroundItemViewConfiguration.failedIconRes
            // An in-progress result of another type shows the container only on the selected item,
            // and a null result keeps it hidden.
            val backgroundLoadResult = itemModel.backgroundLoadResult
            // Progress is shown while loading, for a ready result or a selected item
            visibilityProgress = if ((backgroundLoadResult is BackgroundResult.BackgroundLoadResult || itemModel.isSelected)
                && backgroundLoadResult != null && backgroundLoadResult.isInProgress
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The application context is passed to the pro check, not the view's own context.
            val context = root.context
            // The lock is shown only for pro items that are neither unlocked nor owned
            visibilityLockIcon = if (RewardedAdManager.isRewardEarned("segmentationuilib_bg")
                || AppProChecker.isAppPro(context.applicationContext)
                || itemModel.backgroundDataModel.backgroundItem.pro != true
            ) {
                // For example, a pro item shows no lock once the reward is earned. An item whose
                // pro flag is null or false never shows it.
                View.GONE
            } else {
                View.VISIBLE
            }
            // The frame keeps 0, which is View.VISIBLE, only for the selected item.
            if (!itemModel.isSelected) {
                visibilityFrame = View.GONE
            }
        } else {
            // With a null model every value is 0, which is View.VISIBLE. The failure icon,
            // progress container and lock icon are then shown, with tint 0 and resource 0.
            tintColor = 0
            visibilityLoadingIcon = 0
            visibilityProgress = 0
            iconResource = 0
            visibilityLockIcon = 0
        }
        // The lock icon is written in the same pass as the other views, so one pass updates every
        // view from the same model.
        if (changedFlags != 0L) {
            this.frameOverlay.visibility = visibilityFrame
            this.imageView.visibility = visibilityLoadingIcon
            setImageTint(this.imageView, tintColor)
            setImageResourceSafe(this.imageView, iconResource)
            this.container.visibility = visibilityProgress
            setProgressTint(this.progressBar, tintColor)
            TextViewBindingAdapter.setText(this.percentText, stringValueOfLoadResultProgressInt)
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
     * The generic setter accepts no variable; the model arrives only through setItemModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * No observable fields are tracked, so the lock and progress are recomputed only when
     * setItemModel or invalidateAll runs again.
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
