/*
 * Re-runs selection of the view model's currently selected magic item, keeping the current style
 * index; does nothing when no item is selected.
 */
package com.elvalia.magiclib.ui.magic

class MagicItemRetryAction(private val fragment: MagicImageFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val selectedViewState = viewModel.findSelectedViewState()
        if (selectedViewState != null) {
            viewModel.selectMagicItem(
                selectedViewState,
                false,
                viewModel.styleIndex
            )
        }
    }
}
