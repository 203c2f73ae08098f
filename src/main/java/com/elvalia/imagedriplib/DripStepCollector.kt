package com.elvalia.imagedriplib

/**
 * Shows the step undo or redo brings back: its drip, background and drip colour are selected in
 * their lists, as the initial selections are (refresh/force), so the observers add no step.
 */
internal class DripStepCollector(
    private val fragment: ZenlaNiaEditFragment
) {
    suspend fun collect(): Unit = with(fragment) {
        mainViewModel!!.stepFlow.collect { step ->
            // A background that changes keeps the step's colour when it loads (BackgroundObserver).
            colorPickerPending = step.backgroundId != savedState.backgroundId
            savedState.dripId = step.dripId
            savedState.backgroundId = step.backgroundId
            savedState.dripColor = step.dripColor
            zenlaNiaViewModel.viewStateLiveData.value?.viewStateListDrip?.let { drips ->
                val index = drips.indexOfFirst { it.dataModel.drip.dripId == step.dripId }
                if (index != -1) zenlaNiaViewModel.selectDripItem(index, drips[index], true)
            }
            imageBackgroundViewModel.viewState.value?.viewStateListBackground?.let { backgrounds ->
                val index = backgrounds.indexOfFirst { it.model.background.backgroundId == step.backgroundId }
                if (index != -1) imageBackgroundViewModel.selectBackgroundItem(index, backgrounds[index], true)
            }
            val picker = binding.dripController.colorPickerRecyclerView
            // A step without a colour (its background has none) marks the first, as BackgroundObserver does.
            val colour = picker.colorItems.firstOrNull { it.dripColor == step.dripColor }
            picker.selectItem(colour ?: picker.colorItems[0])
            colour?.let { picker.onColorChanged?.invoke(it.dripColor, false) }
        }
    }
}
