/*
 * Shows or hides the progress bar of a glitch list from a GlitchListViewState. The bar stays
 * visible while the update event equals EmptyEvent or no state is bound, and is hidden otherwise.
 * setAdapterState and invalidateAll mark pending work in dirtyFlags and request a rebind.
 * executeBindings takes and clears the flags under the object lock, then updates visibility on
 * either bit and the white tint only on bit 1.
 */
package app.filter.ui

import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefilterlib.R
import app.toggle.GlitchListViewState
import event.GlitchListUpdateEvent
import com.elvalia.superapplib.SuperAppViewIds
import widgetutils.setProgressTint

/**
 * mapBindings fills three slots; index 1 is cast to ProgressBar, and index 2, placed there by id
 * through sViewsWithIds, to RecyclerView.
 */
class GlitchListBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>,
) : GlitchListViewBinding(
    bindingComponent, view, os[1] as ProgressBar, os[2] as RecyclerView
) {
    // Bit 0: view state changed, bit 1: initial binding pending
    @JvmField
    var dirtyFlags: Long = -1

    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, sViewsWithIds))

    init {
        (os[0] as RelativeLayout).also { it.tag = null }
        progressBar.tag = null
        view.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            // Only bit 1 is set, so the first executeBindings applies both the visibility and the
            // white tint even before an adapter state arrives.
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * True from construction until the first executeBindings, and again after any setter until the
     * next pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Assigning the state before raising bit 0 ensures that the pass this call schedules sees it.
     */
    override fun setAdapterState(adapterState: GlitchListViewState?) {
        this.adapterState = adapterState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val adp = this.adapterState
        val stateChanged = dirtyFlags and 0x3L
        var progressVisibility = 0
        // The progress bar is only shown while the list is in its empty state
        if (stateChanged != 0L && adp != null && adp.glitchListUpdateEvent != GlitchListUpdateEvent.EmptyEvent) {
            progressVisibility = View.GONE
        }
        // With a null adapter state the bar keeps 0 (View.VISIBLE).
        if (stateChanged != 0L) {
            this.progressBar.visibility = progressVisibility
        }
        if (dirtyFlags and 0x2L != 0L) {
            val progressBar = this.progressBar
            setProgressTint(
                progressBar,
                getColorFromResource(progressBar, R.color.white)
            )
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.recyclerViewGlitches, 2)
        }
    }
}
