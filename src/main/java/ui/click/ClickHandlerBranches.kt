// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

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

// ui/click/ClickHandler.kt, onClick's `when (type)`, branch 1 (Cannot infer type for type parameter 'T'. Specify it explicitly.):
            1 -> (target as DuoToneFragment).onCancel?.invoke()

// ui/click/ClickHandler.kt, onClick's `when (type)`, branch 2 (Unresolved reference 'itemClickListener'.):
            2 -> {
                val holder = target as TextureItemViewHolder
                // The !! requires the holder to be bound with a viewState. bindingAdapterPosition
                // can be RecyclerView.NO_POSITION if the holder has left the adapter.
                holder.itemClickListener?.invoke(
                    holder.bindingAdapterPosition,
                    holder.binding.viewState!!
                )
            }

// ui/click/ClickHandler.kt, onClick's `when (type)`, branch 3 (Unresolved reference 'transformationLiveData'.):
            3 -> {
                val fragment = target as ImageTransformFragment
                fragment.viewModel.transformationLiveData.value =
                    ImageTransformViewState(TransformationType.VERTICAL)
            }

// ui/click/ClickHandler.kt, onClick's `when (type)`, branch else (Unresolved reference 'viewModel'.):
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
