package ui.click

import android.app.Application
import android.view.View
import app.texteditor.TextEditorResult
import app.ui.texture.TextureItemViewHolder
import com.elvalia.cartoonlib.ui.eraser.dialog.EraserInfoDialogFragment
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.imagetransformlib.ui.ImageTransformViewState
import com.elvalia.imagetransformlib.ui.TransformationType
import com.elvalia.popartlib.ui.CysaTixFragment
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import pro.AppProChecker

/**
 * Shared click listener; [type] selects which action is run on [target].
 */
class ClickHandler(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * Each type casts target to a fixed class, so a target of any other class throws
     * ClassCastException when clicked.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as EraserInfoDialogFragment).dismissAllowingStateLoss()
            1 -> (target as DuoToneFragment).onCancel?.invoke()
            2 -> {
                val holder = target as TextureItemViewHolder
                // The !! requires the holder to be bound with a viewState. bindingAdapterPosition
                // can be RecyclerView.NO_POSITION if the holder has left the adapter.
                holder.itemClickListener?.invoke(
                    holder.bindingAdapterPosition,
                    holder.binding.viewState!!
                )
            }
            3 -> {
                val fragment = target as ImageTransformFragment
                fragment.viewModel.transformationLiveData.value =
                    ImageTransformViewState(TransformationType.VERTICAL)
            }
            4 -> (target as CysaTixFragment).onCancel?.invoke()
            else -> {
                val fragment = target as TextEditorFragment
                val viewModel = fragment.viewModel
                // A pro item is used while neither the app nor the item is unlocked
                val proRequired = if (viewModel != null) {
                    !AppProChecker.isAppPro(viewModel.getApplication<Application>()) &&
                        viewModel.proStateLiveData.value?.isUnlocked != true &&
                        viewModel.proStateLiveData.value?.hasProItem == true
                } else {
                    // With no view model there is no pro check, so the result is always applied.
                    false
                }
                if (proRequired) {
                    fragment.onProItemClicked?.invoke("texteditorlib_item")
                } else {
                    // The bitmap and text states are both read before the callback runs.
                    val resultBitmap = fragment.binding.textEditorView.getResultBitmap()
                    val textStates = fragment.collectTextStates()
                    // This is turned off before onApplied, so later back presses are not handled
                    // by this fragment's callback.
                    fragment.onBackPressedCallback.isEnabled = false
                    fragment.onApplied?.invoke(
                        TextEditorResult(
                            resultBitmap,
                            TextEditorFragmentConfig(
                                textStates,
                                fragment.binding.textControllerView.getCurrentTextControllerType()
                            )
                        )
                    )
                }
            }
        }
    }
}
