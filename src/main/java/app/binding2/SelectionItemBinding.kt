/*
 * Binds one mask-selection list item to its views. A state change or a full invalidation sets a
 * bit in dirtyFlags and requests a rebind. executeBindings later reads and clears those bits under
 * the object lock, then pushes visibility, text, icon and tint values into the views. Bit 0x1
 * marks a new selection state and bit 0x2 marks a full rebind. The state-dependent views refresh
 * on either bit, but the white tints are applied only on a full rebind.
 */
package app.binding2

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
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.maskloader.MaskResult
import com.elvalia.doubleexposurelib.ui.selection.ImageMaskItemViewState
import app.reward.ads.RewardedAdManager
import widgetutils.setImageResourceSafe
import widgetutils.setImageTint
import widgetutils.setProgressTint

class SelectionItemBinding private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : MaskSelectionBinding(component, view, bindings[9] as FrameLayout, bindings[2] as View, bindings[10] as AppCompatImageView
) {

    /**
     * Pending-change bits: 0x1 means a new selection state and 0x2 means a full rebind; init
     * overwrites the starting -1 with 0x2.
     */
    var dirtyFlags: Long = -1
    val checkIcon: AppCompatImageView
    val errorIcon: AppCompatImageView

    val progressBar: ProgressBar
    val percentText: AppCompatTextView
    val proIcon: AppCompatImageView

    val progressContainer: RelativeLayout


    /**
     * Collects eleven view slots into the bindings array, and the ids listed in viewIdMap land at
     * indices 8 to 10.
     */
    constructor(c: DataBindingComponent?, v: View) : this(c, v, mapBindings(c, v, 11, null, viewIdMap))

    init {
        val cardView: CardView =
            bindings[8] as CardView
        overlayView.setTag(null)

        val rootLayout: RelativeLayout = bindings[0] as RelativeLayout
        rootLayout.setTag(null)

        errorIcon = bindings[1] as AppCompatImageView
        errorIcon.setTag(null)

        checkIcon = bindings[3] as AppCompatImageView
        checkIcon.setTag(null)

        progressContainer = bindings[4] as RelativeLayout
        progressContainer.setTag(null)

        progressBar = bindings[5] as ProgressBar
        progressBar.setTag(null)

        percentText = bindings[6] as AppCompatTextView
        percentText.setTag(null)

        proIcon = bindings[7] as AppCompatImageView
        proIcon.setTag(null)

        // Registers this binding on the root view, then marks a full rebind so that the first pass
        // fills every view and applies the tints.
        view.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 0x2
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

    /**
     * Stores the state and sets bit 0x1 before requesting a rebind, so the next pass refreshes
     * only the state-dependent views.
     */
    override fun setMaskSelection(variable: ImageMaskItemViewState?) {
        this.mMaskSelection = variable
        synchronized(this) {
            dirtyFlags =
                dirtyFlags or 0x1
        }
        notifyPropertyChanged(24)
        requestRebind()
    }


    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change arriving mid-pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }

        val maskSelection = this.mMaskSelection
        // While the state is null, these defaults stay 0, which equals View.VISIBLE, and the
        // percent text stays null.
        var overlayViewVisibility = 0


        var errorIconImageResource = 0

        var checkIconVisibility = 0
        var progressContainerVisibility = 0
        var errorIconVisibility = 0
        var proIconVisibility = 0

        var percentTextText: String? = null

        if (dirtyFlags and 0x3L != 0L && maskSelection != null) {
            val result: MaskResult? = maskSelection.maskLoadResult

            val value_progress: Int? = result?.progress?.toInt()
            // For example, a progress of 42 gives the text "%42".
            percentTextText = "%$value_progress"

            val value_isFailure = result != null && result.isFailure
            if (value_isFailure) {
                errorIconVisibility = View.VISIBLE
            } else {
                errorIconVisibility = View.GONE
            }

            val value_isSelected = maskSelection.isSelected
            val value_isInProgress = result != null && result.isInProgress
            // The check shows only for a selected item whose mask is not loading.
            checkIconVisibility = if (value_isInProgress || !value_isSelected) View.GONE else View.VISIBLE

            errorIconImageResource = R.drawable.ic_error_24px

            // The pro badge is hidden once the reward is earned or for free masks.
            proIconVisibility = if (RewardedAdManager.isRewardEarned("syvavex") || maskSelection.maskDataModel.maskItem.isPro != true) View.GONE else View.VISIBLE

            // This reads as ((not combined and not selected) or not loading) → GONE. So the
            // container shows only while loading, and only for a CombinedMaskResult or a selected
            // item. For example, an unselected but loading combined result still shows it.
            progressContainerVisibility = if (result !is MaskResult.CombinedMaskResult && !value_isSelected || !value_isInProgress) View.GONE else View.VISIBLE

            if (value_isSelected) {
                overlayViewVisibility = View.VISIBLE
            } else {
                overlayViewVisibility = View.GONE
            }
        }
        // Either bit rewrites all state-dependent views, so invalidateAll, which sets only 0x2,
        // refreshes them too.
        if (dirtyFlags and 0x3L != 0L) {
            this.overlayView.visibility = overlayViewVisibility
            this.errorIcon.visibility = errorIconVisibility
            setImageResourceSafe(this.errorIcon, errorIconImageResource)
            this.checkIcon.visibility = checkIconVisibility
            this.progressContainer.visibility = progressContainerVisibility
            TextViewBindingAdapter.setText(this.percentText, percentTextText)
            this.proIcon.visibility = proIconVisibility
        }
        // The tint is always white, so it is applied only on the first bind and after
        // invalidateAll.
        if (dirtyFlags and 0x2L != 0L) {
            val value_getColor = R.color.white
            setImageTint(this.errorIcon, getColorFromResource(this.errorIcon, value_getColor))
            setProgressTint(this.progressBar, getColorFromResource(this.progressBar, value_getColor))
        }

    }


    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2
        }
        requestRebind()
    }

    /**
     * No variable is accepted through the generic id path; the selection arrives only via
     * setMaskSelection.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * No observable fields are tracked here, so field changes never trigger a rebind from this
     * method.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        // Maps view ids to their index in the bindings array.
        val viewIdMap: SparseIntArray = SparseIntArray()

        init {
            viewIdMap.put(R.id.cardViewRoot, 8)
            viewIdMap.put(R.id.containerItem, 9)
            viewIdMap.put(R.id.imageViewPreview, 10)
        }
    }

}
