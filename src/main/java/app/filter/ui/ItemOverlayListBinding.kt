/*
 * Binds an OverlayFilterItemViewState to an overlay row with a border image, a stroked frame, a
 * progress spinner, a lock badge and a colored name label. init maps six views, clears their tags
 * and requests a full pass with dirty bit 0x2, and setOverlayState adds bit 0x1. Both write
 * _dirtyFlags under a lock on this object, and executeBindings reads and clears them. Any bit in
 * 0x3 copies overlayModel and selection into the views, and only bit 0x2 tints the spinner. Unlike
 * the other row bindings, a missing preview uri clears the image.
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
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import overlay.OverlayFilterItemViewState
import pro.AppProChecker

class ItemOverlayListBinding(
    _bindingComponent: androidx.databinding.DataBindingComponent?,
    _root: View,
) : OverlayStateBinding(_root, _bindingComponent) {
    /**
     * Holds -1 until init; bit 0x1 flags a new overlay state and bit 0x2 a full rebind.
     */
    var _dirtyFlags: Long = -1L

    val borderImage: AppCompatImageView

    val mboundView2: RelativeLayout

    val mboundView3: ProgressBar

    val selectedImage: AppCompatImageView

    val filterNameText: TextView
    init {
        // Six slots. Slot 0 is a LinearLayout that only has its tag cleared, and slots 1 to 5
        // become fields.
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
                    // 0x2 alone matches both the 0x3 and 0x2 checks, so the first pass sets every
                    // view.
                    _dirtyFlags = 0x2L
        }
        requestRebind()
    }
    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, dropping a pending 0x1, though 0x2 still runs the same
            // branch.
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
            // The locked swap hands this pass the current bits, and any bits a setter adds
            // afterwards trigger their own rebind.
            dirtyFlags = _dirtyFlags
            _dirtyFlags = 0L
        }
        var overlayStateOverlayModelIsLockedVISIBLEGONE: Int = 0
        var overlayStateOverlayModelFilterLoadingStateVISIBLEGONE: Int = 0
        var overlayStateOverlayModelFilterForegroundHexColorWHITEInt: Int = 0
        var gradientDrawable: GradientDrawable? = null
        val overlayState1 = overlayState
        var overlayStateFilteredBitmapUri: Uri? = null
        var overlayStateOverlayModelFilterName: String? = null
        var overlayStateOverlayModelFilterBackgroundHexColorBLACKInt: Int = 0
        var overlayStateIsSelectedViewVISIBLEViewGONE: Int = 0
        if ((dirtyFlags and 0x3L) != 0L) {
                // If the state is null, the views get defaults: visibility 0 (View.VISIBLE), a
                // null frame background, transparent label colors and null text.
                if (overlayState1 != null) {
                    // the lock badge is hidden when rewarded, for pro users and for free filters
                    val rewarded = RewardedAdManager.isRewardEarned("imagefilterlib")
                    // The badge is evaluated only when this row binds, so reward or pro changes
                    // appear after the next rebind.
                    overlayStateOverlayModelIsLockedVISIBLEGONE = if (rewarded || AppProChecker.isAppPro(root.context.applicationContext)
                        || overlayState1.overlayModel.availableType == AvailableType.FREE) View.GONE else View.VISIBLE
                    val filterBackgroundHex = overlayState1.overlayModel.filterBackgroundHex
                    // A null or empty hex means black. Otherwise parseColor is used, where
                    // "#FF0000" yields opaque red and a malformed value throws
                    // IllegalArgumentException.
                    val strokeColor = if (filterBackgroundHex.isNullOrEmpty()) Color.BLACK else Color.parseColor(filterBackgroundHex)
                    val strokeWidth = root.context.getResources()
                        .getDimensionPixelSize(com.elvalia.imagefilterlib.R.dimen.imagefilterlib_selected_item_stroke_width)
                    // A fresh drawable per bind keeps rows from sharing one background instance.
                    val gradientDrawableSel = GradientDrawable()
                    gradientDrawableSel.setStroke(strokeWidth, strokeColor)
                    gradientDrawableSel.setShape(GradientDrawable.RECTANGLE)
                    gradientDrawable = gradientDrawableSel
                    overlayStateOverlayModelFilterLoadingStateVISIBLEGONE =
                        if (overlayState1.overlayModel.filterLoadingState is FilterResult.Empty) View.VISIBLE else View.GONE
                    overlayStateFilteredBitmapUri = overlayState1.filteredBitmapUri
                    // Here the frame follows isSelected.
                    overlayStateIsSelectedViewVISIBLEViewGONE = if (overlayState1.isSelected) View.VISIBLE else View.GONE
                    overlayStateOverlayModelFilterName = overlayState1.overlayModel.filterName
                    // The label background reuses the stroke's color rule, so both always agree.
                    overlayStateOverlayModelFilterBackgroundHexColorBLACKInt =
                        if (filterBackgroundHex.isNullOrEmpty()) Color.BLACK else Color.parseColor(filterBackgroundHex)
                    val filterForegroundHex = overlayState1.overlayModel.filterForegroundHex
                    // White is used when no foreground hex is given.
                    overlayStateOverlayModelFilterForegroundHexColorWHITEInt =
                        if (filterForegroundHex.isNullOrEmpty()) Color.WHITE else Color.parseColor(filterForegroundHex)
                }
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            // A null uri takes the elvis branch and clears the drawable, so a recycled row does
            // not keep an old preview.
            overlayStateFilteredBitmapUri?.let { showImage(it, this.borderImage) } ?: this.borderImage.setImageDrawable(null)
            this.mboundView2.setBackground(gradientDrawable)
            this.mboundView2.setVisibility(overlayStateIsSelectedViewVISIBLEViewGONE)
            this.mboundView3.setVisibility(overlayStateOverlayModelFilterLoadingStateVISIBLEGONE)
            this.selectedImage.setVisibility(overlayStateOverlayModelIsLockedVISIBLEGONE)
            this.filterNameText.setBackground(  android.graphics.drawable.ColorDrawable(overlayStateOverlayModelFilterBackgroundHexColorBLACKInt));
            TextViewBindingAdapter.setText(this.filterNameText, overlayStateOverlayModelFilterName)
            this.filterNameText.setTextColor(overlayStateOverlayModelFilterForegroundHexColorWHITEInt)
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            // Applied only on full passes, since the tint does not depend on the overlay state.
            widgetutils.setProgressTint(this.mboundView3, getColorFromResource(this.mboundView3, com.elvalia.imagefilterlib.R.color.white))
        }
    }
    override fun setOverlayState(OverlayState: OverlayFilterItemViewState?) {
        this.overlayState = OverlayState
        synchronized(this) {
            // ORing in 0x1 preserves any pending full-rebind bit.
            _dirtyFlags = _dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

}
