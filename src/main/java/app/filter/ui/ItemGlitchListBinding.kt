/*
 * Binds a GlitchFilterItemState to a glitch row with a border image, a stroked frame, a progress
 * spinner, a lock badge and a colored name label. init maps six views, clears their tags, sets
 * dirty bit 0x2 and requests a pass, and setState later adds bit 0x1. _dirtyFlags is shared with
 * executeBindings under a lock on this object. Any bit in 0x3 copies the glitchModel fields and
 * the state flags into the views, and only bit 0x2 tints the spinner.
 */
package app.filter.ui

import com.elvalia.superapplib.SuperAppViewIds
import androidx.databinding.adapters.TextViewBindingAdapter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.image2.showImage
import app.filter4.FilterResult
import app.reward.ads.RewardedAdManager
import app.toggle.GlitchFilterItemState
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import pro.AppProChecker

class ItemGlitchListBinding(
    _bindingComponent: androidx.databinding.DataBindingComponent?,
    _root: View,
) : GlitchStateBinding(_root, _bindingComponent) {
    /**
     * -1 until init replaces it. 0x1 means a new state was set and 0x2 means rebind everything.
     */
    var _dirtyFlags: Long = -1L

    val borderImage: AppCompatImageView

    val mboundView2: RelativeLayout

    val mboundView3: ProgressBar

    val selectedImage: AppCompatImageView

    val filterNameText: TextView
    init {
        // Index 0 is a LinearLayout whose tag is only cleared; indexes 1 to 5 are kept as fields.
        val bindings = mapBindings(_bindingComponent, _root, 6, null, null)
        (bindings[0] as LinearLayout).tag = null
        this.borderImage = bindings[1] as AppCompatImageView
        this.borderImage.tag = null
        this.mboundView2 = bindings[2] as RelativeLayout
        this.mboundView2.tag = null
        this.mboundView3 = bindings[3] as ProgressBar
        this.mboundView3.tag = null
        this.selectedImage = bindings[4] as AppCompatImageView
        this.selectedImage.tag = null
        this.filterNameText = bindings[5] as TextView
        this.filterNameText.tag = null
        _root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
                    // Setting only 0x2 still passes both masks in executeBindings, so the first
                    // pass is complete.
                    _dirtyFlags = 0x2L
        }
        requestRebind()
    }
    override fun invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 discards a pending 0x1, but the 0x3 branch runs anyway.
            _dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            // Taking and zeroing the flags in one locked step keeps a concurrent setState from
            // being missed, because it sets a new bit and requests another pass.
            dirtyFlags = _dirtyFlags
            _dirtyFlags = 0L
        }
        var stateEnabledViewVISIBLEViewGONE: Int = 0
        var stateGlitchModelFilterLoadingStateVISIBLEGONE: Int = 0
        var stateGlitchModelIsLockedVISIBLEGONE: Int = 0
        var stateGlitchModelFilterForegroundHexColorWHITEInt: Int = 0
        var gradientDrawable: GradientDrawable? = null
        val state1 = state
        var stateFilteredBitmapUri: Uri? = null
        var stateGlitchModelFilterName: String? = null
        var stateGlitchModelFilterBackgroundHexColorBLACKInt: Int = 0
        if ((dirtyFlags and 0x3L) != 0L) {
                // With a null state every output keeps its default: visibility 0 (View.VISIBLE), a
                // null frame background, transparent colors and null text.
                if (state1 != null) {
                    // the lock badge is hidden when rewarded, for pro users and for free filters
                    val rewarded = RewardedAdManager.isRewardEarned("imagefilterlib")
                    // The reward and pro status are sampled per pass, so the badge updates only
                    // when this row rebinds.
                    stateGlitchModelIsLockedVISIBLEGONE = if (rewarded || AppProChecker.isAppPro(root.context.applicationContext)
                        || state1.glitchModel.availableType == AvailableType.FREE) View.GONE else View.VISIBLE
                    val filterBackgroundHex = state1.glitchModel.filterBackgroundHex
                    // A null or empty background hex gives black for the stroke. Otherwise
                    // parseColor decodes it, and an unparsable value throws
                    // IllegalArgumentException from executeBindings.
                    val strokeColor = if (filterBackgroundHex.isNullOrEmpty()) Color.BLACK else Color.parseColor(filterBackgroundHex)
                    val strokeWidth = root.context.getResources()
                        .getDimensionPixelSize(com.elvalia.imagefilterlib.R.dimen.imagefilterlib_selected_item_stroke_width)
                    // A drawable per pass, so no two rows share a background object.
                    val gradientDrawableSel = GradientDrawable()
                    gradientDrawableSel.setStroke(strokeWidth, strokeColor)
                    gradientDrawableSel.setShape(GradientDrawable.RECTANGLE)
                    gradientDrawable = gradientDrawableSel
                    stateGlitchModelFilterLoadingStateVISIBLEGONE =
                        if (state1.glitchModel.filterLoadingState is FilterResult.Empty) View.VISIBLE else View.GONE
                    stateFilteredBitmapUri = state1.filteredBitmapUri
                    // The frame's visibility follows enabled.
                    stateEnabledViewVISIBLEViewGONE = if (state1.enabled) View.VISIBLE else View.GONE
                    // Repeats the stroke-color parse, so the label background equals the frame
                    // color.
                    stateGlitchModelFilterBackgroundHexColorBLACKInt =
                        if (filterBackgroundHex.isNullOrEmpty()) Color.BLACK else Color.parseColor(filterBackgroundHex)
                    val filterForegroundHex = state1.glitchModel.filterForegroundHex
                    // Text falls back to white when the foreground hex is null or empty.
                    stateGlitchModelFilterForegroundHexColorWHITEInt =
                        if (filterForegroundHex.isNullOrEmpty()) Color.WHITE else Color.parseColor(filterForegroundHex)
                    stateGlitchModelFilterName = state1.glitchModel.filterName
                }
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            // With a null uri the border image is not touched and keeps its previous content.
            stateFilteredBitmapUri?.let { showImage(it, this.borderImage) }
            this.mboundView2.setBackground(gradientDrawable)
            this.mboundView2.setVisibility(stateEnabledViewVISIBLEViewGONE)
            this.mboundView3.setVisibility(stateGlitchModelFilterLoadingStateVISIBLEGONE)
            this.selectedImage.setVisibility(stateGlitchModelIsLockedVISIBLEGONE)
            this.filterNameText.setBackground(  android.graphics.drawable.ColorDrawable(stateGlitchModelFilterBackgroundHexColorBLACKInt));
            TextViewBindingAdapter.setText(this.filterNameText, stateGlitchModelFilterName)
            this.filterNameText.setTextColor(stateGlitchModelFilterForegroundHexColorWHITEInt)
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            // The spinner tint does not depend on state, so only full passes from init or
            // invalidateAll apply it.
            widgetutils.setProgressTint(this.mboundView3, getColorFromResource(this.mboundView3, com.elvalia.imagefilterlib.R.color.white))
        }
    }
    override fun setState(State: GlitchFilterItemState?) {
        this.state = State
        synchronized(this) {
            // The OR keeps any pending 0x2 so a requested full pass is not lost.
            _dirtyFlags = _dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

}
