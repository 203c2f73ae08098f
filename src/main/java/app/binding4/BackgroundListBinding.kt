/*
 * Tints the options icon by whether the selected background item has a background color.
 * setOptionsState stores the state and sets bit 1. The constructor sets bit 2, and invalidateAll
 * sets every bit. Each of these paths calls requestRebind, which leads to executeBindings. That
 * method copies and clears the flags under the object lock, so a setter that races with it sets
 * bits for the next pass instead of losing them.
 */
package app.binding4

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import background2.BackgroundViewState
import com.elvalia.imagedriplib.R
import androidx.core.content.ContextCompat
import com.elvalia.superapplib.SuperAppViewIds
import widgetutils.setImageTint

class BackgroundListBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : OptionsListBinding(root, bindings[1] as AppCompatImageView, bindings[2] as RecyclerView, bindingComponent){

    var dirtyFlags: Long

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap))

    init{
        dirtyFlags = -1L
        iconView.tag = null
        (bindings[0] as LinearLayout).tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            // Only bit 2 is set, so the first pass matches mask 3 while no state exists yet, and
            // it tints the icon with 0.
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this@BackgroundListBinding) {
            return if (dirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    override fun executeBindings() {
        var mDirtyFlags: Long
        synchronized(this@BackgroundListBinding) {
            mDirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val viewContainer = mOptionsState
        val changedFlags = mDirtyFlags and 3L
        var resolvedColor: Int
        if (changedFlags != 0L && viewContainer != null) {
            val context = root.context
            val selectedIndex = viewContainer.currentSelectedIndex
            // -1 means that no item is selected
            val selectedItem = if (selectedIndex == -1) {
                null
            } else {
                viewContainer.currentViewState.viewStateListBackground[selectedIndex]
            }
            // With no selection, selectedItem is null, so the null-aware check gives false and
            // colorTabText is chosen.
            resolvedColor = if (selectedItem?.hasBackgroundColor() == true) {
                ContextCompat.getColor(context, R.color.color_stroke)
            } else {
                ContextCompat.getColor(context, R.color.colorTabText)
            }
        } else {
            resolvedColor = 0
        }
        if (changedFlags != 0L) {
            setImageTint(iconView, resolvedColor)
        }
    }

    override fun setOptionsState(viewContainer: BackgroundViewState?) {
        // The state is stored before bit 1 is set so that the scheduled pass reads it.
        this.mOptionsState = viewContainer
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 1L
        }
        notifyPropertyChanged(19)
        super.requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = -1L
        }
        requestRebind()
    }

    /**
     * Returns false for every id, so the state can be set only through setOptionsState.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmField
        val viewIdMap = SparseIntArray().apply {
            put(R.id.backgroundRecyclerView, 2)
        }
    }
}
