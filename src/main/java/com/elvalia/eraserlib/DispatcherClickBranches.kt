// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.eraserlib.history.HistoryManagerData
import com.elvalia.facelib.ui.views.variant.ItemVariantView
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import eraser.util.EraserTypeMapper
import ui.fx.FxItemViewHolder
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

// com/elvalia/eraserlib/ActionClickListener.kt, onClick's `when (id)`, branch 0 (Unresolved reference 'viewModel'.):
            0 -> (target as EraserFragment).run {
                AnalyticsEventBox.logEvent(
                    "moduleApplyClick",
                    "appModule" to viewModel.request.callerId,
                    "module" to "magicEraser",
                    "item" to EraserTypeMapper.toKey(viewModel.currentEraserType())
                )

                val imageMatrix = binding!!.imageView.imageMatrix
                val resultLiveData = viewModel.resultStateLiveData
                // Loading is set before Completed so observers see the busy state first, then the
                // result.
                resultLiveData.value = EraserResultState.Loading
                val imagePath = viewModel.currentState().imagePath
                val eraserType = viewModel.currentEraserType()
                // The history must hold at least one item, because first() and last() throw on an
                // empty list.
                val historyData: HistoryManagerData = viewModel.historyManager.historyManagerData
                // The image changed when the first and the last history entries differ
                val hasChanges = historyData.items.first().content != historyData.items.last().content
                // Matrix.getValues writes the 3x3 matrix as 9 floats, so the array needs at least
                // 9 slots.
                val values = FloatArray(9)
                imageMatrix.getValues(values)
                val applyClicked = EraserFragmentResultAction.ApplyClicked(
                    imagePath,
                    eraserType,
                    hasChanges,
                    ImageTransformationData(values)
                )
                resultLiveData.value = EraserResultState.Completed(applyClicked)
            }

// com/elvalia/eraserlib/ActionClickListener.kt, onClick's `when (id)`, branch 1 (Unresolved reference 'variantContainer'.):
            1 -> (target as ItemVariantView).run {
                // A tag that is missing or is not a String makes the click do nothing.
                val variantId = binding.variantContainer.tag as? String
                if (variantId != null) {
                    onVariantClicked?.invoke(variantId)
                }
            }

// com/elvalia/eraserlib/ActionClickListener.kt, onClick's `when (id)`, branch 2 (Unresolved reference 'itemClickListener'.):
            2 -> (target as FxItemViewHolder).run {
                // viewState must already be bound, or the !! throws.
                itemClickListener?.invoke(bindingAdapterPosition, binding.viewState!!)
            }

// com/elvalia/eraserlib/ActionClickListener.kt, onClick's `when (id)`, branch 3 (Cannot infer type for type parameter 'T'. Specify it explicitly.):
            3 -> (target as ImageBackgroundSelectionView).onImageClicked?.invoke()
