// Branches of the shared click listener SwitchClickListener.kt (beside this file) that stay out of
// the build: each needs a member that no built class declares, or repeats a click lambda its
// screen has had inline since the first commit (the reason stands above each branch and in
// build/left-out.txt). This file is left out of the build; each branch is headed by the place it
// had in the listener's `when (action)`.

// Imports these lines use:
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.eraserlib.EraserProgressState
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.magiclib.ui.magic.MagicAdapter
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorAdapter
import eraser.util.EraserTypeMapper
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

// Branch 1, after branch 0 (needs EraserViewModel.processingJob and progressStateFlow and
// EraserProgressState.Processing, which no class declares):
            1 -> with(target as EraserFragment) {
                val eraserType = eraserViewModel.currentEraserType()
                // The event reports the eraser type that was active before the cancel below.
                AnalyticsEventBox.sendEvent(
                    "processingCancelClick",
                    "module" to "magicEraser",
                    "item" to EraserTypeMapper.map(eraserType),
                )
                val viewModel = eraserViewModel
                // Cancels the running job first, then sets the progress state to
                // Processing(false).
                viewModel.processingJob?.cancel(null)
                viewModel.progressStateFlow.value = EraserProgressState.Processing(false)
            }

// Branch 3, after branch 2 (needs SketchEditFragment.saveSketch, which no class declares):
            3 -> with(target as SketchEditFragment) {
                saveSketch()
            }

// Branch 4, after branch 3 (a repeat of the holder's click lambda, MagicAdapter.kt:124):
            4 -> with(target as MagicAdapter.MagicItemViewHolder) {
                // Throws if viewState has not been bound before the click.
                clickListener?.invoke(binding.viewState!!)
            }

// Branch 6, after branch 5 (needs SuperAppPaywallFragment.onRestoreClick, which no class declares):
            6 -> with(target as SuperAppPaywallFragment) {
                onRestoreClick()
            }

// Branch else, after branch 6 (a repeat of the holder's click lambda, ShadowColorAdapter.kt:56):
            else -> with(target as ShadowColorAdapter.ShadowColorViewHolder) {
                itemClickListener?.invoke(binding.itemState!!)
            }
