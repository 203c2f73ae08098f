package app.clicks

import android.view.View
import com.elvalia.cartoonlib.ui.eraser.view.toolbar.EraserToolbarView
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment

/**
 * Shared click listener; [kind] selects which screen's handler runs on [target].
 */
class SecondaryClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any kind above 3 is treated as a TextEditorFragment, and a target of another type throws
        // ClassCastException.
        // Branches that wait for their screens stand in
        // app/clicks/ClickBranches.kt until they come back.
        when (kind) {
            0 -> (target as EraserToolbarView).onApplyClick?.invoke()

            else -> {
                (target as TextEditorFragment).apply {
                    // A null textStyleStore counts as no changes. With changes the back callback
                    // stays enabled; without them it is disabled first.
                    if (textStyleStore?.hasStyleChanges() == true) {
                        onBackHandledCallback?.invoke(true)
                    } else {
                        backPressedCallback.isEnabled = false
                        onBackHandledCallback?.invoke(false)
                    }
                }
            }
        }
    }
}
