package app.clicks

import android.view.View
import com.elvalia.cartoonlib.ui.eraser.view.toolbar.EraserToolbarView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitViewState
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment

/**
 * Shared click listener; [kind] selects which screen's handler runs on [target].
 */
class MultiViewClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // kind must match the runtime type of target, because each branch casts without a check
        // and a mismatch throws ClassCastException on click. Any kind above 5 falls through to the
        // TextEditorFragment branch.
        // Branches 1, 4, 5 and else stand in app/clicks/ClickBranches.kt (build/left-out.txt says
        // why).
        when (kind) {
            0 -> (target as EraserToolbarView).onBackClick?.invoke()

            2 -> {
                val this_ = target as ImageFitCompoundView
                // The callback sees RATIO before the binding is pushed the same RATIO state.
                this_.onImageFitSelectedTypeChanged?.invoke(ImageFitSelectedType.RATIO)
                this_.binding.setController(ImageFitViewState(ImageFitSelectedType.RATIO))
            }

            3 -> {
                (target as ImageTransformFragment).apply {
                    // The back-press handler is switched off before the bitmap is handed out, so
                    // it is already disabled when bitmapCallback runs.
                    backPressHandler.isEnabled = false
                    bitmapCallback?.invoke(binding.transformView.bitmap)
                }
            }
        }
    }
}
