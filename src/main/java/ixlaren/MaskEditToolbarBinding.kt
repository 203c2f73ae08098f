/*
 * Binds the mask-edit toolbar layout's views and updates their tints, visibility and enabled state
 * from three bound models. Each setter stores its model, sets a bit in dirtyFlags and requests a
 * rebind. executeBindings later takes and clears the flags under the lock and updates only the
 * view groups whose bits are set. The brush model drives the eraser and paint colors, the save
 * state switches between the save button and the save progress, and the undo/redo counts drive
 * those two controls. Bit 8 marks the first pass, which also applies the progress tints and the
 * seek bar thumb.
 */
package ixlaren

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import androidx.core.content.ContextCompat
import com.elvalia.maskeditlib.ui.EraserViewState
import com.elvalia.maskeditlib.ui.MaskEditFragmentSaveState
import com.elvalia.maskeditlib.ui.SaveStatus
import com.elvalia.maskeditlib.ui.UndoRedoCountEvent
import com.elvalia.maskeditlib.ui.view.MaskEditView
import com.elvalia.maskeditlib.ui.view.data.BrushType
import androidx.appcompat.content.res.AppCompatResources
import databinding.FragmentIxlaRen
import com.elvalia.maskeditlib.R
import widgetutils.setImageTint
import widgetutils.setProgressTint

/**
 * Each bindings index feeds one FragmentIxlaRen slot in order; slots 16, 17 and 20 from
 * sViewsWithIds are mapped but not kept by this class.
 */
class MaskEditToolbarBinding private constructor(
    _bindingComponent: DataBindingComponent?,
    _root: View,
    bindings: Array<Any?>
) : FragmentIxlaRen(
    _bindingComponent,
    _root,
    bindings[21] as FrameLayout,
    bindings[1] as AppCompatImageView,
    bindings[18] as AppCompatImageView,
    bindings[10] as AppCompatImageView,
    bindings[12] as AppCompatImageView,
    bindings[8] as AppCompatImageView,
    bindings[5] as AppCompatImageView,
    bindings[14] as LinearLayout,
    bindings[19] as MaskEditView,
    bindings[22] as FrameLayout,
    bindings[7] as FrameLayout,
    bindings[3] as AppCompatSeekBar,
    bindings[11] as TextView,
    bindings[13] as TextView,
    bindings[9] as TextView,
    bindings[6] as TextView,
    bindings[4] as FrameLayout
) {

    /**
     * Asks mapBindings for an array of 23 entries, indices 0 to 22, and forwards it to the private
     * constructor.
     */
    constructor(
        _bindingComponent: DataBindingComponent?,
        _root: View
    ) : this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 23, null, sViewsWithIds))

    // Bits: 1 brush model, 2 save status, 4 undo/redo counts, 8 initial binding.
    var dirtyFlags: Long = -0x1

    /**
     * Kept as fields because FragmentIxlaRen has no ProgressBar slots; init fills them from
     * bindings 15 and 2.
     */
    val toolbarProgressBar: ProgressBar
    val saveProgressBar: ProgressBar

    /**
     * Clears the tags on the bound views and registers this binding on the root under
     * SuperAppViewIds.dataBinding. It then narrows dirtyFlags from all bits to 8, so the first
     * executeBindings does only the initial-binding work, and requestRebind schedules that pass.
     */
    init {
        saveButton.setTag(null)
        eraserIcon.setTag(null)
        paintIcon.setTag(null)
        redoIcon.setTag(null)
        undoIcon.setTag(null)
        saveStatusLayout.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        toolbarProgressBar = bindings[15] as ProgressBar
        toolbarProgressBar.setTag(null)
        saveProgressBar = bindings[2] as ProgressBar
        saveProgressBar.setTag(null)
        redoHolder.setTag(null)
        thicknessSeekBar.setTag(null)
        eraserLabel.setTag(null)
        paintLabel.setTag(null)
        redoLabel.setTag(null)
        undoLabel.setTag(null)
        undoHolder.setTag(null)
        _root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 8
        }
        requestRebind()
    }

    /**
     * Reads under the same lock the setters and executeBindings use; any set bit, including the
     * initial 8, counts as pending.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Every setter follows the same order: store the model, set its dirty bit under the lock,
     * notify the property id, request a rebind. Save state uses bit 2 and property 16.
     */
    override fun setSaveState(SaveStatus: MaskEditFragmentSaveState?) {
        this.saveState = SaveStatus
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(16)
        requestRebind()
    }
    /**
     * Undo/redo counts use bit 4 and property 23.
     */
    override fun setUndoRedoCount(brushState: UndoRedoCountEvent?) {
        this.undoRedoCountEvent = brushState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyPropertyChanged(23)
        requestRebind()
    }
    /**
     * The brush model uses bit 1 and property 24.
     */
    override fun setViewState(brushModel: EraserViewState?) {
        this.eraserViewState = brushModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        requestRebind()
    }

    /**
     * Copies and then zeroes dirtyFlags under the lock, so a setter called during this pass marks
     * a new rebind instead of being lost.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val brushModel: EraserViewState? = eraserViewState
        val saveStatus: MaskEditFragmentSaveState? = saveState
        val brushState: UndoRedoCountEvent? = undoRedoCountEvent
        val colorEraser: Int
        val colorPaint: Int
        // Mask 0x9 covers brush bit 1 and initial bit 8. For example, CLEAR gives the eraser
        // showColor and paint light gray, PAINT does the reverse, and any other type grays both.
        // With no model, both colors stay 0 and are still applied below.
        if ((dirtyFlags and 0x9L) != 0L && brushModel != null) {
            val context = getRoot().getContext()
            colorEraser = when (brushModel.brushType) {
                BrushType.CLEAR -> ContextCompat.getColor(context, R.color.showColor)
                else -> ContextCompat.getColor(context, R.color.light_gray_color)
            }
            val paintContext = getRoot().getContext()
            colorPaint = when (brushModel.brushType) {
                BrushType.PAINT -> ContextCompat.getColor(paintContext, R.color.showColor)
                else -> ContextCompat.getColor(paintContext, R.color.light_gray_color)
            }
        } else {
            colorPaint = 0
            colorEraser = 0
        }
        val saveStatusLayoutVisibility: Int
        val saveButtonVisibility: Int
        // Mask 0xa covers save bit 2 and initial bit 8; a null save state counts as not STARTED.
        if ((dirtyFlags and 0xaL) != 0L) {
            val saveStatusSaveStatusEqualsSaveStatusSTARTED =
                saveStatus != null && saveStatus.saveStatus == SaveStatus.STARTED
            if ((dirtyFlags and 0xaL) != 0L) {
                dirtyFlags = if (saveStatusSaveStatusEqualsSaveStatusSTARTED) {
                    dirtyFlags or 0x20L or 0x80L
                } else {
                    dirtyFlags or 0x10L or 0x40L
                }
            }
            // The status layout is VISIBLE only while the save is STARTED, and GONE
            // otherwise; the save button gets the opposite value.
            saveStatusLayoutVisibility =
                if (saveStatusSaveStatusEqualsSaveStatusSTARTED)
                    View.VISIBLE
                else
                    View.GONE
            saveButtonVisibility =
                if (saveStatusSaveStatusEqualsSaveStatusSTARTED)
                    View.GONE
                else
                    View.VISIBLE
        } else {
            // These values are never applied, because the visibility update below runs only under
            // the same 0xa mask.
            saveStatusLayoutVisibility = View.VISIBLE
            saveButtonVisibility = View.VISIBLE
        }
        val undoColor: Int
        val redoEnabled: Boolean
        val redoColor: Int
        val undoEnabled: Boolean
        // Mask 0xc covers count bit 4 and initial bit 8. For example, undoCount 2 and redoCount 0
        // give undo enabled in showColor and redo disabled in light gray.
        if ((dirtyFlags and 0xcL) != 0L && brushState != null) {
            val context = getRoot().getContext()
            undoColor = if (brushState.undoCount > 0) {
                ContextCompat.getColor(context, R.color.showColor)
            } else {
                ContextCompat.getColor(context, R.color.light_gray_color)
            }
            redoEnabled = brushState.redoCount > 0
            undoEnabled = brushState.undoCount > 0
            val redoContext = getRoot().getContext()
            redoColor = if (brushState.redoCount > 0) {
                ContextCompat.getColor(redoContext, R.color.showColor)
            } else {
                ContextCompat.getColor(redoContext, R.color.light_gray_color)
            }
        } else {
            // A null count event with its bit set disables both holders and applies color 0 to
            // their icons and labels.
            undoEnabled = false
            undoColor = 0
            redoEnabled = false
            redoColor = 0
        }
        // The save progress bar shares the status layout's visibility, so it shows only while the
        // save is STARTED.
        if ((dirtyFlags and 0xaL) != 0L) {
            this.saveButton.setVisibility(saveButtonVisibility)
            this.saveStatusLayout.setVisibility(saveStatusLayoutVisibility)
            this.saveProgressBar.setVisibility(saveStatusLayoutVisibility)
        }
        if ((dirtyFlags and 0x9L) != 0L) {
            setImageTint(eraserIcon, colorEraser)
            setImageTint(paintIcon, colorPaint)
            this.eraserLabel.setTextColor(colorEraser)
            this.paintLabel.setTextColor(colorPaint)
        }
        if ((dirtyFlags and 0xcL) != 0L) {
            setImageTint(redoIcon, redoColor)
            setImageTint(undoIcon, undoColor)
            // Clickable and enabled come from the same count test, so each holder's state always
            // matches its tint.
            this.redoHolder.setClickable(redoEnabled)
            this.redoHolder.setEnabled(redoEnabled)
            this.redoLabel.setTextColor(redoColor)
            this.undoLabel.setTextColor(undoColor)
            this.undoHolder.setClickable(undoEnabled)
            this.undoHolder.setEnabled(undoEnabled)
        }
        // Runs only on the first pass, since only init sets bit 8 here; the progress tints and the
        // seek bar thumb depend on no model.
        if ((dirtyFlags and 0x8L) != 0L) {
            val toolbarIconTint = R.color.toolbarIconTint
            setProgressTint(toolbarProgressBar, getColorFromResource(toolbarProgressBar, toolbarIconTint))
            setProgressTint(saveProgressBar, getColorFromResource(saveProgressBar, toolbarIconTint))
            this.thicknessSeekBar.setThumb(
                AppCompatResources.getDrawable(
                    thicknessSeekBar.getContext(),
                    R.drawable.ic_thumb_drawable
                )
            )
        }
    }

    /**
     * Maps seven layout view ids to slots 16 to 22 of bindings; the public constructor passes this
     * table to mapBindings.
     */
    companion object {
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.appBarLayout, 16)
            sViewsWithIds.put(R.id.layoutAppBarActions, 17)
            sViewsWithIds.put(R.id.imageViewBack, 18)
            sViewsWithIds.put(R.id.maskEditView, 19)
            sViewsWithIds.put(R.id.textViewThickness, 20)
            sViewsWithIds.put(R.id.clearHolder, 21)
            sViewsWithIds.put(R.id.paintHolder, 22)
        }
    }
}
