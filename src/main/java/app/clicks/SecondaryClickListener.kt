package app.clicks

import android.view.View
import com.elvalia.cartoonlib.ui.eraser.view.toolbar.EraserToolbarView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitViewState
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
        // Branches 2 and 3 stand in app/clicks/ClickBranches.kt (build/left-out.txt says why).
        when (kind) {
            0 -> (target as EraserToolbarView).onApplyClick?.invoke()

            1 -> {
                val this_ = target as ImageFitCompoundView
                this_.onImageFitSelectedTypeChanged?.invoke(ImageFitSelectedType.BACKGROUND)
                this_.binding.setController(ImageFitViewState(ImageFitSelectedType.BACKGROUND))
            }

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
