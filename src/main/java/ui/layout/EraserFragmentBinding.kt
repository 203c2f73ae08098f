package ui.layout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.eraserlib.view.EraserView
import com.google.android.material.progressindicator.LinearProgressIndicator

/** The eraser screen's views, looked up by EraserFragment.onCreateView. */
class EraserFragmentBinding(
    val root: ConstraintLayout,
    val buttonErase: AppCompatTextView,
    val eraserView: EraserView,
    val imageViewRedo: AppCompatImageView,
    val imageViewToolbarBack: AppCompatImageView,
    val imageViewUndo: AppCompatImageView,
    val layoutImageViewDiff: ConstraintLayout,
    val layoutInfo: ConstraintLayout,
    val layoutLoading: ConstraintLayout,
    val layoutRedo: ConstraintLayout,
    val layoutUndo: ConstraintLayout,
    val progressBar: LinearProgressIndicator,
    val seekBarThickness: AppCompatSeekBar,
    val textViewProgressCancel: AppCompatTextView,
    val textViewProgressTitle: AppCompatTextView,
    val textViewToolBarSave: AppCompatTextView,
    val textViewUndoRedoFeedbackMessage: AppCompatTextView,
)
