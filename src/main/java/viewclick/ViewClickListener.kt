package viewclick

import android.view.View
import com.elvalia.cartoonlib.ui.edit.view.toolbar.EditToolbarView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.imagetransformlib.ui.ImageTransformViewState
import com.elvalia.imagetransformlib.ui.TransformationType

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
        when (type) {
            0 -> {
                (target as EditToolbarView).run {
                    // A visible diamond icon sends the click to the pro handler instead of apply.
                    if (binding.imgDiamond.visibility == View.VISIBLE) {
                        onProClick?.invoke()
                    } else {
                        onApplyClick?.invoke()
                    }
                }
            }
            1 -> {
                (target as ImageTextureSelectionView).onTextureSelectedListener?.invoke(
                    target.currentSelectionState
                )
                // The listener gets the current selection before the animation plays and the
                // detail closes.
                target.playRevealAnimation()
                target.backgroundDetailVisibilityListener?.onDetailClosed()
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
