// Branches of shared click dispatchers that stay out of the build: each needs a member that no
// built class declares, or repeats a click lambda its screen has had inline since the first commit
// (the reason stands above each branch and in build/left-out.txt). This file is left out of the
// build; each branch is headed by the place it had in its dispatcher.

// Imports these lines use:
import android.app.Application
import app.texteditor.TextEditorResult
import app.ui.texture.TextureItemViewHolder
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.imagetransformlib.ui.ImageTransformViewState
import com.elvalia.imagetransformlib.ui.TransformationType
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import pro.AppProChecker

// ui/click/ClickHandler.kt, onClick's `when (type)`, branch 1 (a repeat of the back button's lambda,
// DuoToneFragment.kt:107; DuoToneFragment has no onCancel):
            1 -> (target as DuoToneFragment).onCancel?.invoke()

// ui/click/ClickHandler.kt, onClick's `when (type)`, branch 2 (a repeat of the holder's click lambda,
// TextureItemViewHolder.kt:23):
            2 -> {
                val holder = target as TextureItemViewHolder
                // The !! requires the holder to be bound with a viewState. bindingAdapterPosition
                // can be RecyclerView.NO_POSITION if the holder has left the adapter.
                holder.itemClickListener?.invoke(
                    holder.bindingAdapterPosition,
                    holder.binding.viewState!!
                )
            }

// ui/click/ClickHandler.kt, onClick's `when (type)`, branch 3 (a repeat of the rotate control's
// lambda, ImageTransformFragment.kt:186):
            3 -> {
                val fragment = target as ImageTransformFragment
                fragment.viewModel.transformationLiveData.value =
                    ImageTransformViewState(TransformationType.VERTICAL)
            }

// ui/click/ClickHandler.kt, onClick's `when (type)`, branch else (a repeat of the confirm button's
// lambda, TextEditorFragment.kt:900, and needs TextEditorFragment.viewModel, onProItemClicked,
// collectTextStates and onApplied, which no class declares):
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
