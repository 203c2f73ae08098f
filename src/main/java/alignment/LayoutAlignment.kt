package alignment

import android.text.Layout
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType

/**
 * The text layout alignment that draws the text the way the alignment tab shows it.
 */
fun AlignmentType.toLayoutAlignment(): Layout.Alignment = when (this) {
    AlignmentType.LEFT -> Layout.Alignment.ALIGN_NORMAL
    AlignmentType.CENTER -> Layout.Alignment.ALIGN_CENTER
    AlignmentType.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
}
