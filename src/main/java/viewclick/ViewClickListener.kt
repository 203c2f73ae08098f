package viewclick

import android.view.View
import com.elvalia.cartoonlib.ui.edit.view.toolbar.EditToolbarView
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.imagetransformlib.ui.ImageTransformViewState
import com.elvalia.imagetransformlib.ui.TransformationType
import com.elvalia.texteditorlib.ui.view.preset.PresetAdapter

/**
 * Click listener shared by several views; [type] selects how [target] handles the click.
 */
class ViewClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each type expects a different target class, so a mismatched pair throws
        // ClassCastException.
        // Branch 1 stands in viewclick/ViewClickBranches.kt (build/left-out.txt says why).
        when (type) {
            0 -> {
                (target as EditToolbarView).run {
                    // A visible diamond icon sends the click to the pro handler instead of apply.
                    if (binding.imageView.visibility == View.VISIBLE) {
                        onProClick?.invoke()
                    } else {
                        onApplyClick?.invoke()
                    }
                }
            }
            2 -> {
                val holder = target as PresetAdapter.PresetViewHolder
                holder.itemClickListener?.invoke(holder.binding.presetItem!!, holder.adapterPosition)
            }
            else -> {
                (target as ImageTransformFragment).viewModel.transformationState.value =
                    ImageTransformViewState(
                        TransformationType.HORIZONTAL
                    )
            }
        }
    }
}
