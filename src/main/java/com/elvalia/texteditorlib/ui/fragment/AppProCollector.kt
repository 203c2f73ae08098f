package com.elvalia.texteditorlib.ui.fragment

import kotlin.jvm.internal.Ref

class AppProCollector(
    private val previouslyIsAppPro: Ref.BooleanRef,
    private val fragment: TextEditorFragment
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(isAppPro: Boolean) {
        // The shared flag is set before refreshing, so later true values do nothing while this
        // flag object is reused.
        if (!previouslyIsAppPro.element) {
            previouslyIsAppPro.element = true
            // Re-applies the current view state to the binding once the app is pro
            val viewState = fragment.binding.textStyleItem
            if (viewState != null) {
                fragment.binding.textStyleItem = viewState
                fragment.binding.executePendingBindings()
            }
        }
    }
}
