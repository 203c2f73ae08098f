/*
 * When invoked, reads the pro-status flow for the fragment's application context, keeps only true
 * values, and hands each one to AppProCollector.
 */
package com.elvalia.texteditorlib.ui.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import pro.AppProChecker
import kotlin.jvm.internal.Ref

class AppProStateHandler(
    private val fragment: TextEditorFragment,
    private val previouslyIsAppPro: Ref.BooleanRef
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val isAppProFlow = AppProChecker.isAppProAsFlow(fragment.requireContext().applicationContext)
        // collectLatest cancels a collector call that is still running when a newer value arrives.
        AppProFilterFlow(isAppProFlow).collectLatest(AppProCollector(previouslyIsAppPro, fragment))
    }
}
