// Lines of four shared click dispatchers that wait for the image fit screen (ImageFitFragment,
// BlurSelectionView), which is not in the build yet. This file is left out of the build; the fit
// part moves each branch back to the place named above it, with the imports it needs, when the fit
// screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurSelectionView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.PositionedTextureItemViewState

// com/elvalia/gallerylib/ui/ActionClickListener.kt, onClick's `when (action)`, after branch 1:
            2 -> {
                val target = target as ImageFitFragment
                // The back callback is disabled first, so it stops intercepting back presses after
                // the result is handed over. It stays disabled even when no result listener is
                // set.
                target.backPressedCallback.isEnabled = false
                target.resultListener?.invoke(target.binding.imageFitView.getResultData())
            }

// com/elvalia/gallerylib/ui/AlternateActionClickListener.kt, onClick's `when (action)`, after branch 1:
            2 -> {
                val target = target as ImageFitFragment

                // Tells the listener whether a target bitmap exists; a missing view model counts
                // as no bitmap.
                if (target.viewModel?.targetBitmapModel?.value != null) {
                    target.backPressedListener?.invoke(true)
                } else {
                    target.backPressedListener?.invoke(false)
                }
            }

// com/elvalia/homepagetemplatelib/settings/SettingsActionClickListener.kt, onClick's `when (kind)`, after branch 0:
            1 -> {
                val fragment = target as com.elvalia.imagefitlib.ImageFitFragment
                val listener = fragment.textureIdListener
                if (listener != null) {
                    val backgroundItem = fragment.viewModel.selectedBackground?.backgroundItem
                    val textureId = if (backgroundItem is PositionedTextureItemViewState) {
                        // Empty string when the selected background is not a positioned texture or
                        // its texture id is null.
                        backgroundItem.textureItemViewState.textureData.texture.textureId ?: ""
                    } else {
                        ""
                    }
                    // Only called when a listener is set; otherwise the click is ignored.
                    listener(textureId)
                }
            }

// com/elvalia/homepagetemplatelib/settings/SettingsRowClickListener.kt, onClick's `when (kind)`, after branch 0:
            1 -> {
                BlurSelectionView.confirmSelection(target as BlurSelectionView)
            }
