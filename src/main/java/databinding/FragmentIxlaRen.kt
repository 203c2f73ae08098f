/*
 * Abstract data binding for the mask edit screen. It holds the editor and toolbar views that a
 * subclass passes in, plus three nullable state fields that subclasses fill through the abstract
 * setters. The base observes no fields, since it passes 0 to ViewDataBinding. setVariable rejects
 * every ID, so state arrives only through setSaveState, setViewState and setUndoRedoCount.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.maskeditlib.ui.EraserViewState
import com.elvalia.maskeditlib.ui.MaskEditFragmentSaveState
import com.elvalia.maskeditlib.ui.UndoRedoCountEvent
import com.elvalia.maskeditlib.ui.view.MaskEditView

/**
 * Binding of the mask edit screen (layout fragment_mask_edit): its views, and the save state,
 * brush and undo/redo counts the toolbar shows. ixlaren.MaskEditToolbarBinding binds them.
 */
abstract class FragmentIxlaRen(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val clearHolder: FrameLayout,
    @JvmField val saveButton: AppCompatImageView,
    @JvmField val imageViewBack: AppCompatImageView,
    @JvmField val eraserIcon: AppCompatImageView,
    @JvmField val paintIcon: AppCompatImageView,
    @JvmField val redoIcon: AppCompatImageView,
    @JvmField val undoIcon: AppCompatImageView,
    @JvmField val saveStatusLayout: LinearLayout,
    @JvmField val maskEditView: MaskEditView,
    @JvmField val paintHolder: FrameLayout,
    @JvmField val redoHolder: FrameLayout,
    @JvmField val thicknessSeekBar: AppCompatSeekBar,
    @JvmField val eraserLabel: TextView,
    @JvmField val paintLabel: TextView,
    @JvmField val redoLabel: TextView,
    @JvmField val undoLabel: TextView,
    @JvmField val undoHolder: FrameLayout
) : ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Holds the last value handed to setSaveState. It is null until set and protected so subclass
     * binding code can read it.
     */
    @JvmField
    protected var saveState: MaskEditFragmentSaveState? = null

    @JvmField
    protected var eraserViewState: EraserViewState? = null

    @JvmField
    protected var undoRedoCountEvent: UndoRedoCountEvent? = null

    /**
     * Returns false for every ID, so the generic variable path never stores anything here; the
     * typed setters are the only way in.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * No observable fields are registered, so a field change never triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * This only schedules a rebind. No dirty state is recorded here, so what gets redone depends
     * on the subclass's executeBindings.
     */
    override fun invalidateAll() {
        requestRebind()
    }

    /**
     * Each setter takes a nullable value, so implementations must handle null, which is also the
     * fields' starting value.
     */
    abstract fun setSaveState(saveState: MaskEditFragmentSaveState?)

    abstract fun setViewState(viewState: EraserViewState?)

    abstract fun setUndoRedoCount(undoRedoCount: UndoRedoCountEvent?)
}
