/*
 * Pushes three nullable states (history, view and save) onto the photo editor's main screen views.
 * Each setter stores its state, sets a dirty bit under the object lock, notifies the property id
 * and requests a rebind. executeBindings then takes and clears those bits and updates only the
 * views whose inputs changed. Construction marks the initial-bind bit, so the first pass sets
 * every view, including progress tints that no later pass touches.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.result.SaveResult
import com.elvalia.adlib.formats.banner.AdBannerView
import com.elvalia.photoeditorlib.main.HistoryViewState
import com.elvalia.photoeditorlib.main.ImageDisplayView
import com.elvalia.photoeditorlib.main.PhotoEditorSaveViewState
import com.elvalia.photoeditorlib.main.PhotoEditorViewState
import com.elvalia.photoeditorlib.main.view.MainBottomView
import androidx.core.content.ContextCompat
import com.elvalia.photoeditorlib.R
import com.elvalia.superapplib.SuperAppViewIds
import widgetutils.setImageTint
import widgetutils.setProgressTint

/**
 * os holds the views that mapBindings found, indexed by slot; slots 8 to 15 come from
 * viewIndexMap, and the casts throw ClassCastException if the layout puts another view type at a
 * slot.
 */
class PhotoEditorMainBindingImpl private constructor(
    component: DataBindingComponent?,
    root: View,
    os: Array<Any?>,
) : PhotoEditorMainBinding(
    component,
    root,
    os[13] as AdBannerView,
    os[9] as AppCompatImageView,
    os[14] as ImageDisplayView,
    os[2] as AppCompatImageView,
    os[1] as AppCompatImageView,
    os[5] as LinearLayout,
    os[11] as LinearLayout,
    os[3] as LinearLayout,
    os[15] as MainBottomView
) {

    val saveProgress: ProgressBar = os[4] as ProgressBar
    val saveText: AppCompatTextView = os[7] as AppCompatTextView
    val whiteProgress: ProgressBar = os[6] as ProgressBar
    /**
     * Starts at -1 (every bit set) until init stores 8, so hasPendingBindings reports true in
     * between.
     */
    var dirtyFlags: Long = -1L

    init {
        this.redoButton.setTag(null as Any?)
        this.saveProgress.setTag(null as Any?)
        this.saveText.setTag(null as Any?)
        this.topLayout.setTag(null as Any?)
        this.bottomLayout.setTag(null as Any?)
        this.undoButton.setTag(null as Any?)
        (os[0] as RelativeLayout).setTag(null as Any?)
        this.whiteProgress.setTag(null as Any?)
        // Tags the root with this binding under SuperAppViewIds.dataBinding, so the binding can be
        // looked up from its root view.
        root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            // Bit 8 falls inside every mask executeBindings tests (0xf, 0xe, 0xc, 9 and 8), so the
            // first pass updates all views.
            dirtyFlags = 8L
        }
        requestRebind()
    }

    constructor(component: DataBindingComponent?, root: View) : this(component, root, ViewDataBinding.mapBindings(component, root, 16, null, viewIndexMap))

    override fun executeBindings() {
        // Dirty bits: 1 = history state, 2 = view state, 4 = save state, 8 = initial bind
        var dirty = synchronized(this) {
            val flags = dirtyFlags
            dirtyFlags = 0L
            flags
        }
        val historyState: HistoryViewState? = this.historyState
        val viewState: PhotoEditorViewState? = this.viewState
        val bottomState: PhotoEditorSaveViewState? = this.bottomState
        // Mask 0xf recomputes the history values on any change, because the button enable states
        // below also depend on view and save state.
        val historyDirty = dirty and 0xfL
        val prevActive: Boolean
        val nextActive: Boolean
        val undoTint: Int
        val redoTint: Int
        if (historyDirty != 0L) {
            if (historyState != null) {
                prevActive = historyState.isPrevBtnActive
                nextActive = historyState.isNextBtnActive
            } else {
                nextActive = false
                prevActive = false
            }
            if (historyDirty != 0L) {
                // Bits 512/256 and 32/16 record, for this pass only, whether the previous and next
                // buttons are active; they live in the local copy and never reach dirtyFlags.
                dirty = dirty or (if (prevActive) 512L else 256L)
            }
            if ((dirty and 0xfL) != 0L) {
                dirty = dirty or (if (nextActive) 32L else 16L)
            }
            // Tints are resolved only when the history or initial-bind bit is set (mask 9) and a
            // history state exists; otherwise both stay 0.
            if ((dirty and 9L) != 0L && historyState != null) {
                val context = this.root.getContext()
                undoTint =
                    if (historyState.isPrevBtnActive) ContextCompat.getColor(
                        context,
                        R.color.photo_editor_lib_undo_redo_active_color
                    ) else ContextCompat.getColor(
                        context,
                        R.color.photo_editor_lib_undo_redo_passive_color
                    )
                redoTint =
                    if (historyState.isNextBtnActive) ContextCompat.getColor(
                        context,
                        R.color.photo_editor_lib_undo_redo_active_color
                    ) else ContextCompat.getColor(
                        context,
                        R.color.photo_editor_lib_undo_redo_passive_color
                    )
            } else {
                redoTint = 0
                undoTint = 0
            }
        } else {
            redoTint = 0
            undoTint = 0
            nextActive = false
            prevActive = false
        }
        val viewDirty = dirty and 0xeL
        var notVisible: Boolean
        if (viewDirty != 0L) {
            // A null viewState counts as visible. For example, isVisible true gives notVisible
            // false and marks 0x4000, while isVisible false marks 0x8000.
            notVisible = if (viewState != null) !viewState.isVisible else false
            if (viewDirty != 0L) {
                dirty = if (notVisible) dirty or 0x8000L else dirty or 0x4000L
            }
        } else {
            notVisible = false
        }
        // GONE only when the save or initial bit is set and a save state exists whose
        // bitmapSavingState is not PendingResult; a null bottomState yields VISIBLE.
        val saveLayoutVisibility =
            if ((dirty and 0xcL) != 0L && bottomState != null &&
                bottomState.bitmapSavingState != SaveResult.PendingResult
            ) View.GONE else View.VISIBLE
        // 0x220 tests the prev-active (512) and next-active (32) markers, re-reading visibility
        // from viewState when either button is active.
        if ((0x220L and dirty) != 0L) {
            if (viewState != null) {
                notVisible = !viewState.isVisible
            }
            if ((dirty and 0xeL) != 0L) {
                dirty = if (notVisible) dirty or 0x8000L else dirty or 0x4000L
            }
        }
        val controlsDirty = dirty and 0xfL
        val redoActive: Boolean
        val undoActive: Boolean
        if (controlsDirty != 0L) {
            // A button counts as active only if history allows it and the view is not visible; for
            // example, isNextBtnActive true with isVisible false makes redoActive true, marked
            // 8192.
            redoActive = if (nextActive) notVisible else false
            undoActive = if (prevActive) notVisible else false
            if (controlsDirty != 0L) {
                dirty = dirty or (if (redoActive) 8192L else 4096L)
            }
            if ((dirty and 0xfL) != 0L) {
                dirty = dirty or (if (undoActive) 2048L else 1024L)
            }
        } else {
            redoActive = false
            undoActive = false
        }
        // 0xa800 covers the not-visible (0x8000), redo-active (0x2000) and undo-active (0x800)
        // markers; notPending needs one of them plus a save state that is not PendingResult.
        var notPending =
            if ((0xa800L and dirty) != 0L && bottomState != null) {
                bottomState.bitmapSavingState != SaveResult.PendingResult
            } else false
        val undoEnabled: Boolean
        val redoEnabled: Boolean
        if ((dirty and 0xfL) != 0L) {
            undoEnabled = if (undoActive) notPending else false
            redoEnabled = if (redoActive) notPending else false
        } else {
            undoEnabled = false
            redoEnabled = false
        }
        val topDirty = dirty and 0xeL
        val topLayoutVisibility: Int
        if (topDirty != 0L) {
            // A visible view forces notPending false, so the top layout stays VISIBLE; only a
            // hidden view with a non-pending save state hides it.
            if (!notVisible) {
                notPending = false
            }
            if (topDirty != 0L) {
                dirty = dirty or (if (notPending) 128L else 64L)
            }
            topLayoutVisibility = if (notPending) View.GONE else View.VISIBLE
        } else {
            topLayoutVisibility = View.VISIBLE
        }
        if ((0xfL and dirty) != 0L) {
            this.redoButton.setEnabled(redoEnabled)
            this.redoButton.setClickable(redoEnabled)
            this.undoButton.setEnabled(undoEnabled)
            this.undoButton.setClickable(undoEnabled)
        }
        if ((9L and dirty) != 0L) {
            setImageTint(this.redoButton, redoTint)
            setImageTint(this.undoButton, undoTint)
        }
        if ((0xeL and dirty) != 0L) {
            this.topLayout.setVisibility(topLayoutVisibility)
        }
        if ((dirty and 0xcL) != 0L) {
            this.bottomLayout.setVisibility(saveLayoutVisibility)
            this.saveText.setVisibility(saveLayoutVisibility)
        }
        // These tints depend on no state, so they are applied only on the initial-bind bit;
        // getColorFromResource resolves each colour through the view's context.
        if ((dirty and 8L) != 0L) {
            setProgressTint(
                this.saveProgress,
                getColorFromResource(this.saveProgress, R.color.photo_editor_lib_save_progress_color)
            )
            setProgressTint(
                this.whiteProgress,
                getColorFromResource(this.whiteProgress, R.color.color_white)
            )
        }
    }

    /**
     * Replaces any pending bits with 8, which falls in every mask, so the next pass is a full
     * rebind.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * Ids 17, 9 and 8 route to the matching setter; any other id returns false and changes
     * nothing, while a value of the wrong type throws ClassCastException.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            17 -> setBottomState(value as PhotoEditorSaveViewState?)
            9 -> setHistoryState(value as HistoryViewState?)
            8 -> setViewState(value as PhotoEditorViewState?)
            else -> return false
        }
        return true
    }

    /**
     * No observable fields are bound, so field changes never trigger a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean {
        return synchronized(this) {
            this.dirtyFlags != 0L
        }
    }

    /**
     * Each setter follows one order: store the state, set its dirty bit under the lock (4 here, 1
     * for history, 2 for view), notify the property id, then request a rebind.
     */
    override fun setBottomState(bottomState: PhotoEditorSaveViewState?) {
        this.bottomState = bottomState
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 4L
        }
        notifyPropertyChanged(17)
        super.requestRebind()
    }

    override fun setHistoryState(state: HistoryViewState?) {
        this.historyState = state
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 1L
        }
        notifyPropertyChanged(9)
        super.requestRebind()
    }

    override fun setViewState(viewState: PhotoEditorViewState?) {
        this.viewState = viewState
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 2L
        }
        notifyPropertyChanged(8)
        super.requestRebind()
    }

    companion object {
        /**
         * Maps the layout ids of views used only by id to their slots in the mapped array; slots
         * 9, 11, 13, 14 and 15 feed the superclass fields.
         */
        val viewIndexMap = SparseIntArray()

        init {
            viewIndexMap.put(R.id.appBarLayout, 8)
            viewIndexMap.put(R.id.imageViewBack, 9)
            viewIndexMap.put(R.id.layoutHistoryControl, 10)
            viewIndexMap.put(R.id.layoutSave, 11)
            viewIndexMap.put(R.id.cardBannerAd, 12)
            viewIndexMap.put(R.id.bannerAd, 13)
            viewIndexMap.put(R.id.imageViewPhoto, 14)
            viewIndexMap.put(R.id.mainBottomView, 15)
        }
    }
}
