/*
 * Binds two state objects to the crop screen's views. Setting either one records a dirty bit and
 * requests a rebind; executeBindings later reads and clears the bits under a lock and updates only
 * the views those bits cover. The aspect-ratio item drives two colored size labels, and the crop
 * state's save status drives the visibility of three views. A full pass also tints two progress
 * bars, and init starts with one.
 */
package app.crop

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.cropstate.CropViewState
import app.cropstate.CroppedBitmapSaveViewState
import com.elvalia.croprectlib.data.SaveStatus
import kotlin.math.roundToInt
import com.google.android.material.appbar.AppBarLayout
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView
import com.elvalia.croppylib.Colors
import com.elvalia.croppylib.ViewIds
import com.elvalia.croppylib.cropview.CropView
import androidx.core.content.ContextCompat
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.superapplib.SuperAppViewIds
import widgetutils.setProgressTint

/**
 * Data-binding implementation for the crop screen layout.
 */
class CropLayoutBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : CropFragmentBinding(
    bindingComponent,
    view,
    bindings[4] as FrameLayout,
    bindings[5] as ProgressBar,
    bindings[2] as AppCompatTextView,
    bindings[1] as AppCompatTextView,
    bindings[14] as CropView,
    bindings[3] as AppCompatImageView,
    bindings[9] as AppCompatImageView,
    bindings[12] as AppCompatImageView,
    bindings[11] as AppCompatImageView,
    bindings[13] as AppCompatImageView,
    bindings[10] as LinearLayout,
    bindings[7] as ProgressBar,
    bindings[15] as AspectRatioRecyclerView,
    bindings[6] as FrameLayout
) {
    // Bit 1: aspect ratio item changed, bit 2: crop state changed, bit 4: initial bind.
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * mapBindings fills 16 slots from the root view, and sViewsWithIds places the views found by
     * id in slots 8–15. The primary constructor casts each slot to the type the superclass expects
     * and throws ClassCastException on a mismatch.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, sViewsWithIds))

    /**
     * Any set bit means a rebind is still owed. The field starts at -1L (all bits set) and init
     * sets it to 4, so a new binding reports pending until its first executeBindings clears it.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Bits are OR'd in, so several setter calls before the next pass merge into one rebind.
     */
    override fun setAspectRatioItem(aspectRatioItem: CropViewState?) {
        this.aspectRatioItem = aspectRatioItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        // Notifies observers of property id 24, the same id setVariable routes to this setter,
        // then schedules executeBindings.
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    override fun setCropState(cropState: CroppedBitmapSaveViewState?) {
        this.cropState = cropState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
        }
        // Property id 16 matches the setVariable branch for the crop state.
        notifyPropertyChanged(16)
        super.requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 4 instead of OR-ing it. Bit 4 alone matches both the 5 and 6 masks in
            // executeBindings, so a full pass rewrites texts, visibilities and tints.
            mDirtyFlags = 4
        }
        requestRebind()
    }

    /**
     * Returns false for unknown ids so the caller can tell the variable was not handled. A value
     * of the wrong type throws ClassCastException at the cast.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            24 -> setAspectRatioItem(value as CropViewState?)
            16 -> setCropState(value as CroppedBitmapSaveViewState?)
            else -> return false
        }
        return true
    }

    /**
     * No observable fields are tracked, so field changes never set dirty bits.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    public override fun executeBindings() {
        var dirtyFlags: Long
        // Snapshots and clears the flags under the lock, so a setter running during this pass sets
        // fresh bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val aspectRatioItem = this.aspectRatioItem
        val cropState = this.cropState
        var widthText: SpannableString? = null
        var heightText: SpannableString? = null
        // Both visibilities default to 0, which is View.VISIBLE, so a crop-state pass with a null
        // cropState makes all three views visible.
        var viewFrameworkViewVISIBLECropStateSaveStatusCompleteViewGONE = 0
        var FrameworkViewGONECropStateSaveStatusSavingViewVISIBLE = 0
        // Mask 5 is bit 1 or bit 4. With a null aspectRatioItem both texts stay null and are still
        // passed to the text views below.
        if (dirtyFlags and 5 != 0L && aspectRatioItem != null) {
            val context = root.context
            val aspectRatioItemSizeInputData = aspectRatioItem.sizeInputData
            // A NaN width yields an empty label; otherwise the width is rounded, e.g. 1079.6
            // becomes "W 1080".
            if (aspectRatioItemSizeInputData != null && aspectRatioItemSizeInputData.width.isNaN()) {
                widthText = SpannableString("")
            } else {
                val widthValue = (aspectRatioItemSizeInputData?.let { it.width.roundToInt() }).toString()
                val aspectRatioItemSizeInputDataWidthText = SpannableString("W " + widthValue)
                // The first character, the "W" label, gets the label color.
                aspectRatioItemSizeInputDataWidthText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            Colors.croppy_lib_size_button_width_label
                        )
                    ),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Covers index 1 to the end: for "W 1080" (length 6), indices 1–5, every digit.
                aspectRatioItemSizeInputDataWidthText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            Colors.croppy_lib_size_button_width_text
                        )
                    ),
                    1,
                    aspectRatioItemSizeInputDataWidthText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                widthText = aspectRatioItemSizeInputDataWidthText
            }
            // Same rules as the width label: NaN gives an empty string, otherwise "H " plus the
            // rounded height, with the H in the label color and the rest in the text color.
            if (aspectRatioItemSizeInputData != null && aspectRatioItemSizeInputData.height.isNaN()) {
                heightText = SpannableString("")
            } else {
                val heightValue = (aspectRatioItemSizeInputData?.let { it.height.roundToInt() }).toString()
                val aspectRatioItemSizeInputDataHeightText = SpannableString("H " + heightValue)
                aspectRatioItemSizeInputDataHeightText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            Colors.croppy_lib_size_button_height_label
                        )
                    ),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                aspectRatioItemSizeInputDataHeightText.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            Colors.croppy_lib_size_button_height_text
                        )
                    ),
                    1,
                    aspectRatioItemSizeInputDataHeightText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                heightText = aspectRatioItemSizeInputDataHeightText
            }
        }
        // Mask 6 is bit 2 or bit 4, so either a new crop state or a full pass recomputes the
        // visibilities.
        if (dirtyFlags and 6 != 0L && cropState != null) {
            // NONE and DONE hide the crop and rotate containers and show rotate-left;
            // PROCESSING does the reverse.
            when (cropState.saveStatus) {
                SaveStatus.NONE, SaveStatus.DONE -> {
                    FrameworkViewGONECropStateSaveStatusSavingViewVISIBLE = View.GONE
                    viewFrameworkViewVISIBLECropStateSaveStatusCompleteViewGONE = View.VISIBLE
                }
                SaveStatus.PROCESSING -> {
                    FrameworkViewGONECropStateSaveStatusSavingViewVISIBLE = View.VISIBLE
                    viewFrameworkViewVISIBLECropStateSaveStatusCompleteViewGONE = View.GONE
                }
            }
        }
        // Applied whenever mask 6 matches, even when cropState is null, using the defaults set
        // above.
        if (dirtyFlags and 6 != 0L) {
            this.cropContainer.setVisibility(FrameworkViewGONECropStateSaveStatusSavingViewVISIBLE)
            this.rotateLeftButton.setVisibility(viewFrameworkViewVISIBLECropStateSaveStatusCompleteViewGONE)
            this.bottomContainer.setVisibility(FrameworkViewGONECropStateSaveStatusSavingViewVISIBLE)
        }
        // Only a full pass (bit 4) sets the tints, since they depend on no variable.
        if (dirtyFlags and 4 != 0L) {
            setProgressTint(this.progressBar, getColorFromResource(progressBar, Colors.croppy_lib_toolbar_loading_tint))
            setProgressTint(this.loadingIndicator, getColorFromResource(loadingIndicator, Colors.croppy_lib_progress_tint))
        }
        if (dirtyFlags and 5 != 0L) {
            TextViewBindingAdapter.setText(this.titleView, heightText)
            TextViewBindingAdapter.setText(this.subtitleView, widthText)
        }
    }

    companion object {
        /**
         * Maps the ids of views that have no binding expressions to their slots in the bindings
         * array; it is filled once in the companion init.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(ViewIds.appBarLayout, 8)
            sViewsWithIds.put(ViewIds.imageViewCancel, 9)
            sViewsWithIds.put(ViewIds.layoutBitmapSizeDisplayer, 10)
            sViewsWithIds.put(ViewIds.imageViewFlipVertical, 11)
            sViewsWithIds.put(ViewIds.imageViewFlipHorizontal, 12)
            sViewsWithIds.put(ViewIds.imageViewRotate, 13)
            sViewsWithIds.put(ViewIds.cropView, 14)
            sViewsWithIds.put(ViewIds.recyclerViewAspectRatios, 15)
        }
    }

    /**
     * Clears the binding tags on the bound views and the root, and stores this binding on the root
     * view under SuperAppViewIds.dataBinding. It then sets bit 4 and requests the first full pass.
     */
    init {
        bindings[8] as AppBarLayout
        cropContainer.setTag(null as Object?)
        progressBar.setTag(null as Object?)
        titleView.setTag(null as Object?)
        subtitleView.setTag(null as Object?)
        rotateLeftButton.setTag(null as Object?)
        (bindings[0] as CoordinatorLayout).setTag(null as Object?)
        loadingIndicator.setTag(null as Object?)
        bottomContainer.setTag(null as Object?)
        view.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            mDirtyFlags = 4
        }
        requestRebind()
    }
}
