/*
 * Drives the save button, the bottom bar and the progress bar tint of the drip editor screen from
 * two states. setEditorState sets bit 1, setMainState sets bit 2, and the constructor sets bit 4.
 * executeBindings copies and clears these flags under the lock. It derives a loading visibility
 * from the editor result status and a segmentation visibility from the main state. It then applies
 * each output only when the bits that output depends on have changed. The save button hides while
 * either of those visibilities is VISIBLE.
 */
package app.binding4

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.imagedriplib.DripOverlayView
import com.elvalia.imagedriplib.DripSaveViewState
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.SegmentationLoadingViewState
import com.elvalia.imagedriplib.Status
import com.elvalia.imagedriplib.util.onboarding.OnboardingGestureView
import com.elvalia.imagedriplib.view.main.DripControllerView
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView
import com.elvalia.superapplib.SuperAppViewIds
import widgetutils.setProgressTint

class DripFragmentBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : MainEditorBinding(
    bindingComponent,
    root,
    bindings[11] as DripControllerView,
    bindings[10] as AppCompatImageView,
    bindings[9] as AppCompatImageView,
    bindings[1] as AppCompatImageView,
    bindings[2] as LinearLayout,
    bindings[6] as OnboardingGestureView,
    bindings[5] as DripOverlayView,
    bindings[7] as RewardedAndPlusView
) {

    var dirtyFlags: Long
    val progressBar: ProgressBar

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdMap))

    init {
        dirtyFlags = -1L
        saveButton.tag = null
        bottomBar.tag = null
        (bindings[0] as RelativeLayout).tag = null
        progressBar = bindings[3] as ProgressBar
        progressBar.tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            // Only bit 4 is set. On the first pass the progress bar is tinted white, and with both
            // states null the save button becomes INVISIBLE and the bottom bar VISIBLE.
            dirtyFlags = 4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    override fun executeBindings() {
        var segmentationProgressVisibility: Int
        var editorLoadingVisibility: Int
        var dirtyFlags: Long

        synchronized(this){
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val editorState = this.mEditorState
        val mainState = this.mMainState
        val changedFlags = dirtyFlags and 7L

        if (changedFlags != 0L) {
            segmentationProgressVisibility = View.GONE
            if (editorState != null) {
                val resultResource = editorState.resultResource
                // A null resource, or any status other than LOADING, gives GONE.
                val isLoading = resultResource != null && resultResource.status == Status.LOADING
                editorLoadingVisibility = if (isLoading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                // A null editorState yields View.VISIBLE.
                editorLoadingVisibility = View.VISIBLE
            }

            // Segmentation progress shows when there is no main state or its result is a Progress;
            // any other result leaves it GONE.
            if (mainState == null || mainState.segmentationResult is SegmentationResult.Progress) {
                segmentationProgressVisibility = View.VISIBLE
            }
        } else {
            editorLoadingVisibility = View.VISIBLE
            segmentationProgressVisibility = View.VISIBLE
        }

        if (changedFlags != 0L) {
            // The button hides while either value is visible, e.g. during
            // loading or segmentation progress. It shows only when both are GONE.
            saveButton.visibility = if (editorLoadingVisibility == View.VISIBLE || segmentationProgressVisibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }
        // Mask 6 skips editor-only changes, because the bottom bar depends only on the main state
        // and the initial bit. A bit 1 change still updates the save button above.
        if (dirtyFlags and 6L != 0L) {
            bottomBar.visibility = segmentationProgressVisibility
        }
        // The white tint never varies, so it is reapplied only on the initial bind or after
        // invalidateAll.
        if (dirtyFlags and 4L != 0L) {
            setProgressTint(progressBar, ViewDataBinding.getColorFromResource(progressBar, R.color.color_white))
        }
    }

    override fun setMainState(state: SegmentationLoadingViewState?) {
        this.mMainState = state
        // Bit 2 marks the main state; the field is stored first so the scheduled pass sees it.
        synchronized(this) { this.dirtyFlags = this.dirtyFlags or 2L }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    override fun setEditorState(state: DripSaveViewState?) {
        this.mEditorState = state
        synchronized(this) { this.dirtyFlags = this.dirtyFlags or 1L }
        this.notifyPropertyChanged(17)
        super.requestRebind()

    }

    override fun invalidateAll() {
        synchronized(this) {
            // Setting all bits makes the next pass reapply the save button, the bottom bar and the
            // tint.
            dirtyFlags = -1L
        }
        requestRebind()
    }

    /**
     * Returns false for every id; the two states are set only through their typed setters.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmField
        val viewIdMap = SparseIntArray().apply {
            put(R.id.overlayViewContainer, 4)
            put(R.id.overlayView, 5)
            put(R.id.onBoardingGestureView, 6)
            put(R.id.rewardedAndPlusView, 7)
            put(R.id.cancelApplyHolder, 8)
            put(R.id.imageViewCancel, 9)
            put(R.id.imageViewApply, 10)
            put(R.id.dripControllerView, 11)
        }
    }
}
