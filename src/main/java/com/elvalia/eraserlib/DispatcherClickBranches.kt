// Branches of eraserlib's shared click dispatchers ActionClickListener and TutorialClickListener
// (this folder) that stay out of the build: each repeats a listener its screen has had inline since
// the first commit, or needs a member no class declares; the reason stands above each branch. This
// file is left out of the build.

// Imports these lines use:
import com.elvalia.eraserlib.history.HistoryManagerData
import com.elvalia.facelib.ui.views.variant.ItemVariantView
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import eraser.util.EraserTypeMapper
import ui.fx.FxItemViewHolder
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import com.elvalia.magiclib.ui.magic.MagicAdapter
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment

// ActionClickListener.kt, onClick's `when (id)`, branch 0:
// a repeat of com/elvalia/eraserlib/EraserFragment.kt:330, the toolbar save button's listener
// (onSaveClicked logs moduleApplyClick and hands back ApplyClicked)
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

// ActionClickListener.kt, onClick's `when (id)`, branch 1:
// a repeat of com/elvalia/facelib/ui/views/variant/ItemVariantView.kt:30 (ItemVariantView declares
// no variantContainer or onVariantClicked)
            1 -> (target as ItemVariantView).run {
                // A tag that is missing or is not a String makes the click do nothing.
                val variantId = binding.variantContainer.tag as? String
                if (variantId != null) {
                    onVariantClicked?.invoke(variantId)
                }
            }

// ActionClickListener.kt, onClick's `when (id)`, branch 2:
// a repeat of ui/fx/FxItemViewHolder.kt:23
            2 -> (target as FxItemViewHolder).run {
                // viewState must already be bound, or the !! throws.
                itemClickListener?.invoke(bindingAdapterPosition, binding.viewState!!)
            }

// ActionClickListener.kt, onClick's `when (id)`, branch 3:
// ImageBackgroundSelectionView declares no onImageClicked
            3 -> (target as ImageBackgroundSelectionView).onImageClicked?.invoke()

// TutorialClickListener.kt, onClick's `when (id)`, branch 2:
// a repeat of com/elvalia/magiclib/ui/magic/MagicAdapter.kt:104, NoneItemViewHolder's listener
            2 -> (target as MagicAdapter.NoneItemViewHolder).run {
                // viewState must already be bound, or the !! throws.
                onItemClicked?.invoke(binding.viewState!!)
            }

// TutorialClickListener.kt, onClick's `when (id)`, branch 3:
// ImageBackgroundSelectionView declares no onRemoveClicked
            3 -> (target as ImageBackgroundSelectionView).onRemoveClicked?.invoke()

// TutorialClickListener.kt, onClick's `when (id)`, branch else:
// SuperAppPaywallViewModel declares no closePaywall
            else -> (target as SuperAppPaywallFragment).paywallViewModel.closePaywall(true)
