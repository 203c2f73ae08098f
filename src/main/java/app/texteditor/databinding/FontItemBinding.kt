/*
 * Binds a FontItemViewState to a font-list row. The base class receives the text view from slot 1,
 * and this class keeps the root ConstraintLayout and a pro icon. setFontItem ORs bit 0x1 into
 * mDirtyFlags and requests a rebind, while construction and invalidateAll set 0x2. executeBindings
 * takes and clears the flags under the lock and, for either bit, shows the font in its own
 * typeface. The text is blue when selected and white otherwise, and the pro icon appears only for
 * PRO fonts.
 */
package app.texteditor.databinding

import android.graphics.Typeface
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.ui.view.fonts.FontItemViewState
import androidx.core.content.ContextCompat
import com.elvalia.texteditorlib.R
class FontItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FontSelectionBaseBinding(bindingComponent, root, bindings[1] as AppCompatTextView) {

    private var mDirtyFlags: Long = -1L

    // view holders
    private val mboundView0: ConstraintLayout
    val proIcon: AppCompatImageView

    init {
        // fontTextView is set by the base constructor from bindings[1], so it already exists when
        // this block runs.
        fontTextView.tag = null

        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.tag = null

        proIcon = bindings[2] as AppCompatImageView
        proIcon.tag = null

        root.setTag(SuperAppViewIds.dataBinding, this)

        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null))

    override fun setFontItem(fontItem: FontItemViewState?) {
        this.fontItem = fontItem
        // The OR keeps a pending 0x2 so a full refresh is not dropped by an item change.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(24)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun executeBindings() {
        val dirty: Long
        synchronized(this) {
            // Reading and clearing under one lock lets a concurrent setter schedule another pass
            // instead of being lost.
            dirty = mDirtyFlags; mDirtyFlags = 0
        }

        val item = fontItem
        var textColor = 0
        var proVisibility = 0
        var typeface: Typeface? = null

        // With a null item the defaults are written. Color 0 is fully transparent, visibility 0
        // equals View.VISIBLE, and the typeface is null.
        if (dirty and 0x3L != 0L && item != null) {
            val context = root.context

            textColor = if (item.isSelected) {
                ContextCompat.getColor(context, R.color.color_blue)
            } else {
                ContextCompat.getColor(context, R.color.color_white)
            }

            val fontDataItem = item.textStyleFontData.fontItem
            // A null font data item gives a null typeface, which TextView treats as its default.
            // It also hides the pro icon.
            typeface = fontDataItem?.typeFace
            proVisibility = if (fontDataItem?.availableType == AvailableType.PRO) View.VISIBLE else View.GONE
        }

        // update views
        if (dirty and 0x3L != 0L) {
            fontTextView.setTextColor(textColor)
            fontTextView.typeface = typeface
            proIcon.visibility = proVisibility
        }
    }

    /**
     * No work here depends on bit 0x2 alone, so a full refresh just reapplies the item.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
