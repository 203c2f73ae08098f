package app.clicks

import android.view.View
import com.elvalia.cartoonlib.ui.eraser.view.toolbar.EraserToolbarView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitViewState
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import store.StoreHelper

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
        when (kind) {
            0 -> (target as EraserToolbarView).onApplyClick?.invoke()

            1 -> {
                val this_ = target as ImageFitCompoundView
                this_.onImageFitSelectedTypeChanged?.invoke(ImageFitSelectedType.BACKGROUND)
                this_.binding.onNext(ImageFitViewState(ImageFitSelectedType.BACKGROUND))
            }

            2 -> {
                (target as ImageTransformFragment).apply {
                    // A checked angle view reports true and leaves backPressHandler enabled.
                    // Otherwise the handler is disabled before the callback gets false.
                    if (binding.angleView.isChecked) {
                        backPressCallback?.invoke(true)
                    } else {
                        backPressHandler.isEnabled = false
                        backPressCallback?.invoke(false)
                    }
                }
            }

            3 -> {
                (target as HiddenPaywallFragment).apply {
                    // The store opens only with an attached context, but the proPrivacy event is
                    // sent either way.
                    context?.apply {
                        StoreHelper.openStore(this)
                    }
                    viewModel.sendEvent("proPrivacy")
                }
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
