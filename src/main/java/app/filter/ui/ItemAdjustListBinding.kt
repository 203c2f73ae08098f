/*
 * Binds an AdjustItemViewState to a list row that has a marker view, an icon and a title. The
 * constructor maps the four views, clears their tags and requests a first full pass, and
 * setAdjustState stores the state and flags it. The setters and executeBindings share _dirtyFlags
 * under a lock on this object. Bit 0x1 means the state changed and bit 0x2 means every binding
 * must run. executeBindings takes the flags and pushes the state into the views.
 */
package app.filter.ui

import com.elvalia.superapplib.SuperAppViewIds
import androidx.databinding.adapters.TextViewBindingAdapter
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState
import androidx.core.content.ContextCompat

class ItemAdjustListBinding(
    _bindingComponent: androidx.databinding.DataBindingComponent?,
    _root: View,
) : AdjustItemBinding(_root, _bindingComponent) {
    /**
     * Starts with every bit set, and init overwrites it with 0x2 before the first rebind request.
     */
    var _dirtyFlags: Long = -1L

    val mboundView1: View

    val iconImage: AppCompatImageView

    val titleText: AppCompatTextView
    init {
        // Index 0 is a LinearLayout whose tag is only cleared; indexes 1 to 3 become the bound
        // views.
        val bindings = mapBindings(_bindingComponent, _root, 4, null, null)
        (bindings[0] as LinearLayout).tag = null
        this.mboundView1 = bindings[1] as View
        this.mboundView1.tag = null
        this.iconImage = bindings[2] as AppCompatImageView
        this.iconImage.tag = null
        this.titleText = bindings[3] as AppCompatTextView
        this.titleText.tag = null
        _root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
                    // Only bit 0x2 is set, which still passes the 0x3 mask in executeBindings, so
                    // the first pass binds everything.
                    _dirtyFlags = 0x2L
        }
        requestRebind()
    }
    override fun invalidateAll() {
        synchronized(this) {
            // Assigning instead of ORing drops a pending 0x1, but 0x2 alone still reaches the same
            // 0x3 branch.
            _dirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so field changes never mark this binding dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Every variable id is rejected, so the state can be set only through setAdjustState.
     */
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
        // Reading and clearing in one locked step means a setter that runs during the pass sets
        // fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = _dirtyFlags
            _dirtyFlags = 0L
        }
        var adjustStateIsModifiedViewVISIBLEViewINVISIBLE: Int = 0
        val currentAdjustState = adjustState
        var adjustStateAdjustIconDrawableRes: Int = 0
        var adjustStateIsSelectedIconTint: Int = 0
        var adjustStateIsSelectedTextColor: Int = 0
        var adjustStateAdjustTextStringRes: String? = null
        // Runs when the state changed or everything was invalidated. With a null state the
        // defaults stay: visibility 0 (equal to View.VISIBLE), icon resource 0, color 0 (fully
        // transparent) and null text.
        if ((dirtyFlags and 0x3L) != 0L) {
                if (currentAdjustState != null) {
                    adjustStateAdjustIconDrawableRes = currentAdjustState.adjustIconDrawableRes
                    // The icon tint and the text color on the next line use the same two color
                    // resources, picked by isSelected.
                    adjustStateIsSelectedIconTint = if (currentAdjustState.isSelected) ContextCompat.getColor(root.context, com.elvalia.imagefilterlib.R.color.colorAdjustItemSelectedTint) else ContextCompat.getColor(root.context, com.elvalia.imagefilterlib.R.color.colorAdjustItemUnselectedTint)
                    adjustStateIsSelectedTextColor = if (currentAdjustState.isSelected) ContextCompat.getColor(root.context, com.elvalia.imagefilterlib.R.color.colorAdjustItemSelectedTint) else ContextCompat.getColor(root.context, com.elvalia.imagefilterlib.R.color.colorAdjustItemUnselectedTint)
                    adjustStateAdjustTextStringRes = root.context.getString(currentAdjustState.adjustTextStringRes)
                    // the modified marker keeps its space when hidden
                    adjustStateIsModifiedViewVISIBLEViewINVISIBLE = if (currentAdjustState.isModified) View.VISIBLE else View.INVISIBLE
                }
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            this.mboundView1.setVisibility(adjustStateIsModifiedViewVISIBLEViewINVISIBLE)
            this.iconImage.setImageResource(adjustStateAdjustIconDrawableRes)
            // A single-color tint list, so the icon takes that tint in every view state.
            ImageViewCompat.setImageTintList(this.iconImage, ColorStateList.valueOf(adjustStateIsSelectedIconTint))
            TextViewBindingAdapter.setText(this.titleText, adjustStateAdjustTextStringRes)
            this.titleText.setTextColor(adjustStateIsSelectedTextColor)
        }
    }
    override fun setAdjustState(AdjustState: AdjustItemViewState?) {
        this.adjustState = AdjustState
        synchronized(this) {
            // ORing keeps a pending 0x2 full pass alongside the new state bit.
            _dirtyFlags = _dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

}
