/*
 * Renders one ImageFxItemViewState in an effect list: a selection frame, a failure icon, a
 * download overlay with a percentage label, and a pro badge. setItem and invalidateAll raise bits
 * in dirtyFlags and request a rebind. executeBindings reads and clears the bits under a lock and,
 * if either bit is set, recomputes every view from the current item in one pass. Without an item,
 * all those views are set to visibility 0, which is View.VISIBLE.
 */
package app.ui.fxlist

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
import com.elvalia.imagefxlib.R
import com.elvalia.imagefxlib.fxloader.FXLoadState
import com.elvalia.imagefxlib.model.Origin
import com.elvalia.imagefxlib.selection.ImageFxItemViewState
import pro.AppProChecker
import com.elvalia.superapplib.SuperAppViewIds
import app.reward.ads.RewardedAdManager
import widgetutils.setImageResourceSafe
import widgetutils.setImageTint
import widgetutils.setProgressTint

/**
 * The superclass gets slots 8, 5 and 9 of the ten-slot array, with 8 and 9 located by id through
 * sViewsWithIds; init casts slots 1 to 4 and 6.
 */
class FxItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>,
) : FxSelectionItemBinding(
    bindingComponent,
    view,
    os[8] as FrameLayout,
    os[5] as FrameLayout,
    os[9] as AppCompatImageView
) {
    // Bit 0: view state changed, bit 1: initial binding pending
    @JvmField
    var dirtyFlags: Long = -1

    @JvmField
    val stateIcon: AppCompatImageView

    @JvmField
    val progressLayout: RelativeLayout

    @JvmField
    val progressBar: ProgressBar

    @JvmField
    val sizeLabel: AppCompatTextView

    @JvmField
    val proBadge: AppCompatImageView

    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds))

    init {
        endFrame.apply {
            this.tag = null
        }
        (os[0] as RelativeLayout).also { it.tag = null }
        stateIcon = os[1] as AppCompatImageView
        stateIcon.tag = null
        progressLayout = os[2] as RelativeLayout
        progressLayout.tag = null
        progressBar = os[3] as ProgressBar
        progressBar.tag = null
        sizeLabel = os[4] as AppCompatTextView
        sizeLabel.tag = null
        proBadge = os[6] as AppCompatImageView
        proBadge.tag = null
        view.setTag(SuperAppViewIds.dataBinding, this)
        // Replaces the -1 initializer so the first pass sees bit 1 only, which still falls inside
        // the 0x3 mask.
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setItem(adapter: ImageFxItemViewState?) {
        item = adapter
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        requestRebind()
    }

    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val adp = this.item
        val stateChanged = dirtyFlags and 0x3L
        var selectedFrameVisibility = 0
        var progressText: String? = null
        val proBadgeVisibility: Int
        val stateIconVisibility: Int
        val iconDrawableRes: Int
        val progressLayoutVisibility: Int
        val tintColor: Int
        if (stateChanged != 0L && adp != null) {
            val context = root.context
            val origin = adp.fxDataModel.origin
            // The pro badge is hidden for unowned-origin items, unlocked or pro users and free items
            proBadgeVisibility =
                if (origin == Origin.NONE ||
                    RewardedAdManager.isRewardEarned("imagefxlib") ||
                    AppProChecker.isAppPro(context.applicationContext) ||
                    adp.fxDataModel.fx.isProItem != true
                ) 8 else 0
            // The label puts the percent sign first, so a progress of 42 shows "%42".
            val progress: Int? = adp.fxLoadResult?.progress?.toInt()
            progressText = "%$progress"
            // The state icon shows only when the load has failed.
            stateIconVisibility = if (adp.fxLoadResult?.isFailed == true) View.VISIBLE else View.GONE
            iconDrawableRes = adp.fxItemViewConfiguration.failedIconRes
            val loadState = adp.fxLoadResult
            // The overlay is shown only while a download is under way and the state is remote or
            // the item is selected. For example, a selected item whose non-remote state is
            // downloading shows it, a remote state that is not downloading hides it, and a null
            // state hides it.
            progressLayoutVisibility =
                if ((loadState !is FXLoadState.FXRemoteState && !adp.isSelected) ||
                    !(loadState != null && loadState.isDownloading)
                ) View.GONE else View.VISIBLE
            // One tint colour is shared by the state icon and the progress bar.
            tintColor = adp.fxItemViewConfiguration.iconTint
            // selectedFrameVisibility starts at 0, so the frame stays visible for a selected item
            // and is hidden otherwise.
            if (!adp.isSelected) {
                selectedFrameVisibility = View.GONE
            }
        } else {
            // With no item, every visibility falls back to 0, which is View.VISIBLE, and the icon
            // resource and tint fall back to 0.
            proBadgeVisibility = 0
            stateIconVisibility = 0
            progressLayoutVisibility = 0
            iconDrawableRes = 0
            tintColor = 0
        }
        if (stateChanged != 0L) {
            endFrame.visibility = selectedFrameVisibility
            stateIcon.visibility = stateIconVisibility
            setImageTint(stateIcon, tintColor)
            setImageResourceSafe(stateIcon, iconDrawableRes)
            progressLayout.visibility = progressLayoutVisibility
            setProgressTint(progressBar, tintColor)
            TextViewBindingAdapter.setText(sizeLabel, progressText)
            proBadge.visibility = proBadgeVisibility
        }
    }

    /**
     * Overwrites the flags with 0x2, dropping a pending bit 0; 0x2 alone still triggers the same
     * full rebind.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * No variable can be set by id here; the item must be supplied through setItem.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.cardViewRoot, 7)
            sViewsWithIds.put(R.id.containerItem, 8)
            sViewsWithIds.put(R.id.imageViewPreview, 9)
        }
    }
}
