/*
 * Maps a preset view state to a stream that fetches its font details from the font manager and
 * drops loading emissions. After that it re-emits the same preset object, with its font item
 * mutated in place.
 */
package com.elvalia.texteditorlib.ui.fragment

import io.reactivex.ObservableSource
import com.elvalia.japperlib.data.Status
import com.elvalia.texteditorlib.ui.view.preset.PresetItemViewState

/*  Fetches the font details for a preset and stores the loaded font item in its state. */
class PresetFontsPreloader(private val presetsViewModel: TextEditorPresetsViewModel) :
    (PresetItemViewState.PresetItem) -> ObservableSource<out PresetItemViewState.PresetItem> {

    override fun invoke(presetItemViewState: PresetItemViewState.PresetItem): ObservableSource<out PresetItemViewState.PresetItem> {
        val fontDetailRequest =
            presetItemViewState.textStylePreset.textStyleData.textStyleFontData.fontDetailRequest

        return presetsViewModel.fontManager.fetchFontDetail(fontDetailRequest)
            .filter { result -> !result.isLoading() }
            .map { result ->
                if (result.status == Status.SUCCESS) {
                    presetItemViewState.textStylePreset.textStyleData.textStyleFontData.fontItem =
                        result.data?.fontItem
                }
                presetItemViewState
            }
    }
}
