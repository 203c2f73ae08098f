package com.elvalia.duotonelib.ui

import com.elvalia.texteditorlib.ui.fragment.TextEditorPresetsViewModel
import com.elvalia.texteditorlib.ui.view.preset.PresetItemViewState
import io.reactivex.functions.Consumer

/**
 * Consumer that dispatches each value according to [tag]
 * @param target The callback for tags 0 to 3, otherwise the presets view model
 * @param tag Selects how the value is dispatched
 */
class ResultDispatchConsumer(val target: Any, val tag: Int) : Consumer<Any?> {
    override fun accept(v: Any?) {
        // Tags 0 to 3 call target as a callback. Any other tag needs target to be
        // TextEditorPresetsViewModel and v a List<PresetItemViewState>, otherwise the cast throws
        // ClassCastException.
        when (tag) {
            0 -> @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit)(v)
            1 -> @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit)(v)
            2 -> @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit)(v)
            3 -> @Suppress("UNCHECKED_CAST") (target as (Any?) -> Unit)(v)

            // preset list, led by the default item
            else -> @Suppress("UNCHECKED_CAST") (target as TextEditorPresetsViewModel)
                .run { presets.value = v.let { (v as List<PresetItemViewState>).toMutableList().apply { add(0, PresetItemViewState.DefaultItem) } } }
        }
    }
}
