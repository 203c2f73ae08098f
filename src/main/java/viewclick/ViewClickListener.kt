package viewclick

import android.view.View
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
        // Branches that wait for their screens stand in
        // viewclick/ViewClickBranches.kt until they come back.
        when (type) {
            else -> {
                (target as ImageTransformFragment).viewModel.transformationState.value =
                    ImageTransformViewState(
                        TransformationType.HORIZONTAL
                    )
            }
        }
    }
}
