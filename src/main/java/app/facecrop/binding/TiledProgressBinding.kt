/*
 * Binds one processing event onto a progress panel. The event's state sets the progress fraction,
 * the color passed to the progress view, the status text, and whether the error overlay shows.
 * setProgressModel stores the event, sets dirty bit 1 and requests a rebind, while init and
 * invalidateAll set bit 2 instead. executeBindings clears the bits under the object's lock and
 * refreshes all four outputs when either bit is set.
 */
package app.facecrop.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.facecroplib.ProcessingEvent
import com.elvalia.facecroplib.ProcessingState
import com.elvalia.superapplib.SuperAppViewIds
import android.widget.FrameLayout
import com.elvalia.facecroplib.R
import com.elvalia.facecroplib.TiledProgressView

class TiledProgressBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FaceCropProgressBinding(
    bindingComponent,
    root,
    bindings[3] as TextView,
    bindings[4] as View,
    bindings[1] as AppCompatTextView,
    bindings[2] as TiledProgressView
) {
    var mDirtyFlags: Long = -1L
    /**
     * errorText is another name for overlay, the view that sViewsWithIds places in slot 4 by its
     * indicator id.
     */
    val errorText: View get() = overlay
    val cancelButton: FrameLayout = bindings[5] as FrameLayout

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds))

    init {
        (bindings[0] as ConstraintLayout).tag = null
        statusText.tag = null
        overlay.tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            } else return false
        }

    }

    override fun setProgressModel(processingEvent: ProcessingEvent?) {
        this.mProgressModel = processingEvent
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(24)
        requestRebind()
    }


    /**
     * Bit 2 marks a full refresh; both bits pass the 3 mask, so the first pass and any pass after
     * invalidateAll redraw everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        // Takes and clears the bits in one locked block, so a model set during this pass marks a
        // new bit instead of being wiped.
        val j: Long = synchronized(this) {
            val dirtyFlags = mDirtyFlags
            this.mDirtyFlags = 0L
            dirtyFlags
        }
        val processingEvent = this.mProgressModel
        val dirtyFlag = j and 3L
        var progressBarMCurrentPlayTime = 0.0f
        var indicatorVisibility = 0
        val textColor: Int
        val string: String?
        if (dirtyFlag != 0L && processingEvent != null) {
            val state = processingEvent.state
            // Progress reports a percentage, so 45 becomes 0.45; Idle is 0, and every other state
            // fills the bar to 1. The when has no else, so each ProcessingState subtype needs a
            // branch here.
            progressBarMCurrentPlayTime = when (state) {
                is ProcessingState.Idle -> 0.0f
                is ProcessingState.Progress -> state.progress / 100f
                is ProcessingState.Completed,
                is ProcessingState.NoFaceFound,
                is ProcessingState.FaceTooSmall,
                is ProcessingState.Failed -> 1.0f
                is ProcessingState.Success, is ProcessingState.Cancelled -> 1.0f
            }
            // errorText is shown only for NoFaceFound, FaceTooSmall and Failed. All other
            // states hide it.
            indicatorVisibility = if (state !is ProcessingState.NoFaceFound) (if (state !is ProcessingState.FaceTooSmall) (if (state !is ProcessingState.Failed) View.GONE else View.VISIBLE) else View.VISIBLE) else View.VISIBLE
            val context = root.context
            // Failed, NoFaceFound and FaceTooSmall use the platform dark gray; all other states
            // use the active color.
            textColor = when (processingEvent.state) {
                is ProcessingState.Idle -> ContextCompat.getColor(context, R.color.facecroplib_tiled_progress_active_color)
                is ProcessingState.Progress -> ContextCompat.getColor(context, R.color.facecroplib_tiled_progress_active_color)
                is ProcessingState.Completed -> ContextCompat.getColor(context, R.color.facecroplib_tiled_progress_active_color)
                is ProcessingState.Failed -> ContextCompat.getColor(context, android.R.color.darker_gray)
                is ProcessingState.NoFaceFound -> ContextCompat.getColor(context, android.R.color.darker_gray)
                is ProcessingState.FaceTooSmall -> ContextCompat.getColor(context, android.R.color.darker_gray)
                is ProcessingState.Success, is ProcessingState.Cancelled -> ContextCompat.getColor(context, R.color.facecroplib_tiled_progress_active_color)
            }
            // Failed reuses the no_face_found text, so it reads the same as NoFaceFound;
            // FaceTooSmall asks for a close-up and every other state shows analyzing_faces.
            string = when (processingEvent.state) {
                is ProcessingState.Idle -> context.resources.getString(R.string.analyzing_faces)
                is ProcessingState.Progress -> context.resources.getString(R.string.analyzing_faces)
                is ProcessingState.Completed -> context.resources.getString(R.string.analyzing_faces)
                is ProcessingState.NoFaceFound -> context.resources.getString(R.string.no_face_found)
                is ProcessingState.FaceTooSmall -> context.resources.getString(R.string.use_close_up_picture)
                is ProcessingState.Failed -> context.resources.getString(R.string.no_face_found)
                is ProcessingState.Success, is ProcessingState.Cancelled -> context.resources.getString(R.string.analyzing_faces)
            }
        } else {
            // With a dirty bit set but a null event, the text clears, the color is 0, the progress
            // is 0, and indicatorVisibility stays 0, which is View.VISIBLE, so errorText shows.
            string = null
            textColor = 0
        }
        if (dirtyFlag != 0L) {
            errorText.visibility = indicatorVisibility
            TextViewBindingAdapter.setText(statusText, string)
            progressView.setLoadingColor(textColor)
            progressView.setProgress(progressBarMCurrentPlayTime)
        }
    }

    companion object {
        /**
         * Maps the indicator id, which has no binding tag, to slot 4 of the 6-slot array that
         * mapBindings builds.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.indicator, 4)
        }
    }
}
