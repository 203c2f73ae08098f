/*
 * Fills the crop panel's two size texts and shows or hides its saving progress bar from two view
 * states, batching changes through a bit mask. Each setter stores its state, ORs in its own bit
 * and asks for a rebind. executeBindings then takes and clears the mask under the lock and redraws
 * only the views whose bits are set. Bit 4 stands for a full bind: it is set at construction and
 * by invalidateAll, so the first bind draws every view.
 */
package app.ui.crop

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.cropstate.CropViewState
import app.cropstate.CroppedBitmapSaveViewState
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView
import com.elvalia.croppylib.cropview.CropView
import com.elvalia.croprectlib.R
import com.elvalia.croprectlib.data.SaveStatus
import kotlin.math.roundToInt

/**
 * Data-binding implementation of the crop-rect screen's layout (fragment_crop_rect): the size of
 * the crop in the two texts, and the saving progress while a crop is written.
 */
class CropPanelLayoutBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : CropPanelBinding(
    bindingComponent,
    view,
    bindings[0] as FrameLayout,
    bindings[1] as ProgressBar,
    bindings[2] as AppCompatTextView,
    bindings[3] as AppCompatTextView,
    bindings[4] as CropView,
    bindings[5] as AppCompatImageView,
    bindings[6] as AppCompatImageView,
    bindings[7] as ProgressBar,
    bindings[8] as AspectRatioRecyclerView,
    bindings[9] as FrameLayout
) {
    // Bit 1: ratio state changed, bit 2: crop state changed, bit 4: initial bind.
    private var dirtyFlags: Long = 4L

    /**
     * Maps the 10 slots from the inflated view with the id table below; slot order must match the
     * casts in the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewsWithIds))

    init {
        rootContainer.tag = null
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    /**
     * The mask is replaced by bit 4 alone rather than OR-ed, and bit 4 by itself still selects
     * both blocks in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 4L }
        requestRebind()
    }

    /**
     * The state is stored before its bit is set under the lock, so a bind that sees bit 1 also
     * reads this state.
     */
    override fun setRatioState(viewState: CropViewState?) {
        ratioState = viewState
        synchronized(this) { dirtyFlags = dirtyFlags or 1L }
        requestRebind()
    }

    override fun setCropState(viewState: CroppedBitmapSaveViewState?) {
        cropState = viewState
        synchronized(this) { dirtyFlags = dirtyFlags or 2L }
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        val flags: Long
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        // 5 is bits 1 and 4, a ratio change or a full bind; a mask of 2 alone skips the texts.
        if (flags and 5L != 0L) {
            val size = ratioState?.sizeInputData
            // A null state, a null size or a NaN width leaves the text empty; a width of 1079.6
            // shows as "W 1080".
            titleText.text = size?.width?.takeIf { !it.isNaN() }?.let { "W ${it.roundToInt()}" } ?: ""
            subtitleText.text = size?.height?.takeIf { !it.isNaN() }?.let { "H ${it.roundToInt()}" } ?: ""
        }
        if (flags and 6L != 0L) {
            // A null crop state counts as not saving, so the bar is GONE.
            val saving = cropState?.saveStatus == SaveStatus.PROCESSING
            cropProgressBar.visibility = if (saving) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * Each number is the slot its view fills in the bindings array; slot 0 has no id entry
         * here.
         */
        private val viewsWithIds = SparseIntArray().apply {
            put(R.id.cropRectProgressBar, 1)
            put(R.id.cropRectTitleText, 2)
            put(R.id.cropRectSubtitleText, 3)
            put(R.id.cropRectCropView, 4)
            put(R.id.cropRectRotateButton, 5)
            put(R.id.cropRectFlipButton, 6)
            put(R.id.cropRectSavingProgressBar, 7)
            put(R.id.cropRectRatioList, 8)
            put(R.id.cropRectPanelContainer, 9)
        }
    }
}
