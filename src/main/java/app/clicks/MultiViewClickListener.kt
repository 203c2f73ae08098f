package app.clicks

import android.view.View
import com.elvalia.cartoonlib.ui.eraser.view.toolbar.EraserToolbarView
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
        // Branches that wait for their screens stand in
        // app/clicks/ClickBranches.kt until they come back.
        when (kind) {
            0 -> (target as EraserToolbarView).onBackClick?.invoke()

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
