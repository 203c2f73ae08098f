/*
 * Binds a FilterItemViewState to a filter row with a preview image, a stroked frame, a progress
 * spinner, a lock badge and a colored name label. The private constructor receives the six mapped
 * views so that index 1 can go to the superclass as its imageView, and the public constructor does
 * the mapping. setItemState sets dirty bit 0x1, while init and invalidateAll set bit 0x2, all
 * under a lock on this object. executeBindings takes the bits, pushes the state into the views on
 * either bit, and tints the spinner only on a 0x2 pass.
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
import app.model.state.FilterItemViewState
import app.reward.ads.RewardedAdManager
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import pro.AppProChecker

class ItemFilterListBinding private constructor(
    _bindingComponent: androidx.databinding.DataBindingComponent?,
    _root: View,
    bindings: Array<out Any?>,
) : OverlayItemBinding(_bindingComponent, _root, bindings[1] as AppCompatImageView) {

    /**
     * The superclass call needs bindings[1], so the array must exist before it runs; routing
     * through the private constructor hands the same array to both the superclass and init.
     */
    constructor(_bindingComponent: androidx.databinding.DataBindingComponent?, _root: View) :
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 6, null, null))

    /**
     * Stays -1 until init runs. Bit 0x1 marks a new item state and bit 0x2 a full rebind.
     */
    var _dirtyFlags: Long = -1L

    val mboundView2: RelativeLayout

    val mboundView3: ProgressBar

    val selectedImage: AppCompatImageView

    val filterNameText: TextView
    init {
        // imageView is the superclass field built from bindings[1].
        this.imageView.tag = null
        (bindings[0] as LinearLayout).tag = null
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
                    // 0x2 satisfies both the state branch and the spinner-tint branch, so the
                    // first pass sets everything.
                    _dirtyFlags = 0x2L
        }
        requestRebind()
    }
    override fun invalidateAll() {
        synchronized(this) {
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
            // The snapshot and reset happen together, so bits set by a concurrent setter survive
            // for the next pass.
            dirtyFlags = _dirtyFlags
            _dirtyFlags = 0L
        }
        var itemStateIsSelectedVISIBLEGONE: Int = 0
        var itemStateIsLockedVISIBLEGONE: Int = 0
        var itemStateFilteredBitmapUri: Uri? = null
        var ItemStateMFilterBackgroundHexColorBLACKInt: Int = 0
        var itemStateFilterLoadingStateVISIBLEGONE: Int = 0
        var ItemStateMFilterForegroundHexColorWHITEInt: Int = 0
        var gradientDrawable: GradientDrawable? = null
        val itemState1 = itemState
        var filterName: String? = null
        if ((dirtyFlags and 0x3L) != 0L) {
                // A null state skips this block, and the views get the defaults: visibility 0
                // (View.VISIBLE) for frame, spinner and badge, a null frame background, a
                // transparent label background and text color, and null text.
                if (itemState1 != null) {
                    // the lock badge is hidden when rewarded, for pro users and for free filters
                    val rewarded = RewardedAdManager.isRewardEarned("imagefilterlib")
                    // The reward and pro checks are read only at bind time, so a change in either
                    // shows after the next rebind.
                    itemStateIsLockedVISIBLEGONE = if (rewarded || AppProChecker.isAppPro(root.context.applicationContext)
                        || itemState1.filterModel.availableType == AvailableType.FREE) View.GONE else View.VISIBLE
                    val filterBackgroundHex = itemState1.filterModel.filterBackgroundHex
                    // A null or empty hex falls back to black. Otherwise Color.parseColor decodes
                    // it, for example "#FF0000" gives opaque red, and a malformed string makes
                    // parseColor throw IllegalArgumentException out of executeBindings.
                    val strokeColor = if (filterBackgroundHex.isNullOrEmpty()) Color.BLACK else Color.parseColor(filterBackgroundHex)
                    // The stroke width is read in pixels from a dimension resource.
                    val strokeWidth = root.context.getResources()
                        .getDimensionPixelSize(com.elvalia.imagefilterlib.R.dimen.imagefilterlib_selected_item_stroke_width)
                    // A new drawable is built on every pass, so rows never share one background
                    // instance.
                    val gradientDrawableSel = GradientDrawable()
                    gradientDrawableSel.setStroke(strokeWidth, strokeColor)
                    gradientDrawableSel.setShape(GradientDrawable.RECTANGLE)
                    gradientDrawable = gradientDrawableSel
                    itemStateFilterLoadingStateVISIBLEGONE =
                        if (itemState1.filterModel.filterLoadingState is FilterResult.Empty) View.VISIBLE else View.GONE
                    filterName = itemState1.filterModel.filterName
                    itemStateFilteredBitmapUri = itemState1.filteredBitmapUri
                    // The stroked frame follows enabled.
                    itemStateIsSelectedVISIBLEGONE = if (itemState1.enabled) View.VISIBLE else View.GONE
                    // The same parse as the stroke color, so the frame and the label background
                    // always match.
                    ItemStateMFilterBackgroundHexColorBLACKInt =
                        if (filterBackgroundHex.isNullOrEmpty()) Color.BLACK else Color.parseColor(filterBackgroundHex)
                    val filterForegroundHex = itemState1.filterModel.filterForegroundHex
                    // A null or empty foreground hex falls back to white text.
                    ItemStateMFilterForegroundHexColorWHITEInt =
                        if (filterForegroundHex.isNullOrEmpty()) Color.WHITE else Color.parseColor(filterForegroundHex)
                }
        }
        var itemStateFilterModelFilterName = filterName
        if ((dirtyFlags and 0x3L) != 0L) {
            // A null uri leaves imageView showing whatever it held before.
            itemStateFilteredBitmapUri?.let { showImage(it, this.imageView) }
            this.mboundView2.setBackground(gradientDrawable)
            this.mboundView2.setVisibility(itemStateIsSelectedVISIBLEGONE)
            this.mboundView3.setVisibility(itemStateFilterLoadingStateVISIBLEGONE)
            this.selectedImage.setVisibility(itemStateIsLockedVISIBLEGONE)
            this.filterNameText.setBackground(  android.graphics.drawable.ColorDrawable(ItemStateMFilterBackgroundHexColorBLACKInt));
            TextViewBindingAdapter.setText(this.filterNameText, itemStateFilterModelFilterName)
            this.filterNameText.setTextColor(ItemStateMFilterForegroundHexColorWHITEInt)
        }
        // The tint does not depend on the item state, so it is applied only on full passes from
        // init or invalidateAll.
        if ((dirtyFlags and 0x2L) != 0L) {
            widgetutils.setProgressTint(this.mboundView3, getColorFromResource(this.mboundView3, com.elvalia.imagefilterlib.R.color.white))
        }
    }
    override fun setItemState(ItemState: FilterItemViewState?) {
        this.itemState = ItemState
        synchronized(this) {
            // ORing preserves a pending full-rebind bit.
            _dirtyFlags = _dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

}
