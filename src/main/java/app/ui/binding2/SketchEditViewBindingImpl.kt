/*
 * Binds a sketch edit state to the tints of two toolbar buttons, each tinted white or a passive
 * color depending on the state's brush type. setEditState stores the state, sets dirty bit 1 and
 * requests a rebind. executeBindings takes and clears the flags under the lock, derives both
 * colors and applies them with setImageTint. The secondary constructor maps eight views into slots
 * through viewIdMap, and the private one passes them to the base binding in its own order.
 */
package app.ui.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.editview.SketchEditViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressControllerLayout
import com.elvalia.imagesketchlib.sketchview.BrushType
import androidx.core.content.ContextCompat
import widgetutils.setImageTint

/**
 * Dirty bits: 1 is the edit state and 2 is the first pass. Both fall inside mask 3.
 */
class SketchEditViewBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>,
) : SketchEditViewBinding(
    component,
    view,
    bindings[3] as FrameLayout,
    bindings[5] as AppCompatImageView,
    bindings[1] as AppCompatImageView,
    bindings[2] as AppCompatImageView,
    bindings[0] as LinearLayout,
    bindings[4] as FrameLayout,
    bindings[7] as ProgressControllerLayout,
    bindings[6] as RecyclerView,
) {
    /**
     * Starts at -1, but the init block overwrites it with 2 before any pass runs.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    init {
        redoButton.setTag(null)
        clearButton.setTag(null)
        toolbar.setTag(null)
        view.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 8, null, viewIdMap),
    )

    public override fun executeBindings() {
        val dirtyFlgs: Long
        // Taking and zeroing the flags together means a setEditState during the pass sets bit 1 on
        // the fresh 0, which schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlgs = dirtyFlags
            dirtyFlags = 0L
        }

        // editState is read once, so the whole pass uses one state even if it changes meanwhile.
        val state = editState
        var redoButtonColor = 0
        var clearButtonColor = 0

        // A null state leaves both tints at 0, and they are still applied below.
        if ((dirtyFlgs and 3L) != 0L && state != null) {
            val context = root.context
            // redoButton turns white only for ERASE, and clearButton only for PAINT. Any other
            // brush type leaves both passive, so at most one button is white.
            redoButtonColor = when (state.brushType) {
                // For brush type PAINT, the redo button gets passive_brush_type_color and the
                // clear button gets color_white.
                BrushType.CLEAR -> ContextCompat.getColor(
                    context,
                    R.color.color_white,
                )

                else -> ContextCompat.getColor(
                    context,
                    R.color.passive_brush_type_color,
                )
            }

            clearButtonColor = when (state.brushType) {
                BrushType.PAINT -> ContextCompat.getColor(
                    context,
                    R.color.color_white,
                )

                else -> ContextCompat.getColor(
                    context,
                    R.color.passive_brush_type_color,
                )
            }
        }

        if ((dirtyFlgs and 3L) != 0L) {
            setImageTint(redoButton, redoButtonColor)
            setImageTint(clearButton, clearButtonColor)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun setEditState(editState: SketchEditViewState?) {
        this.editState = editState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(24)
        requestRebind()
    }

      /**
       * Replaces the flags with 2, dropping a pending bit 1. Because 2 lies in mask 3, the next
       * pass still reads editState in full.
       */
      override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Returns false for every id, so the edit state can only be set through setEditState.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * Returns false for every field change, since this binding observes no fields.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

  companion object {
        @JvmField
        val viewIdMap = SparseIntArray().apply {
            // These indices must match the bindings[] positions read above: clearHolder 3,
            // paintHolder 4, imgBack 5, sketchRecyclerView 6, progressControllerLayout 7. The 8
            // slots cover 0 to 7.
            put(R.id.clearHolder, 3)
            put(R.id.paintHolder, 4)
            put(R.id.imgBack, 5)
            put(R.id.sketchRecyclerView, 6)
            put(R.id.progressControllerLayout, 7)
        }
    }
}
