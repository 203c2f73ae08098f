/*
 * Holds the views of the body editor screen as fields, and getRoot returns the ConstraintLayout
 * root. The constructor only stores the views, so each one must already be found in the inflated
 * layout. The public views are JvmField, so Java callers read them as plain fields without
 * getters.
 */
package app.binding3

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elvalia.bodyeditorlib.ui.bodyedit.BodyEditView
import com.elvalia.bodyeditorlib.ui.bodyedit.DeformSeekBar
import com.elvalia.bodyeditorlib.ui.bodyedit.DeformShapeView

/**
 * Views of the body editor screen (layout fragment_body_editor) that NorbeVelFragment uses.
 */
class BodyEditBinding(
    @JvmField val bodyEditContainer: FrameLayout,
    @JvmField val bodyEditView: BodyEditView,
    @JvmField val deformSeekBar: DeformSeekBar,
    @JvmField val deformShapeView: DeformShapeView,
    @JvmField val imageViewApply: AppCompatImageView,
    @JvmField val imageViewCancel: AppCompatImageView,
    @JvmField val imageViewToolbarBack: AppCompatImageView,
    @JvmField val layoutApplyCancel: ConstraintLayout,
    @JvmField val layoutToolBar: ConstraintLayout,
    @JvmField val redo: AppCompatImageButton,
    private val rootView: ConstraintLayout,
    @JvmField val saveProgress: ProgressBar,
    @JvmField val shapes: RecyclerView,
    @JvmField val showOriginal: AppCompatImageView,
    @JvmField val textViewToolBarSave: AppCompatTextView,
    @JvmField val undo: AppCompatImageButton
) : ViewBinding {
    /**
     * The root field is private, so callers reach it only through this ViewBinding method, which
     * returns it typed as ConstraintLayout rather than View.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
