package com.elvalia.magiclib.ui.magic

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeProItemCount(fragment: MagicImageFragment) {
    // viewModel is lateinit; nothing is collected while it is still unset
    val viewModel = try {
        fragment.viewModel
    } catch (e: UninitializedPropertyAccessException) {
        // Counts are not observed until this function is called again after viewModel is set.
        return
    }
    viewModel.proItemCountFlow.collectLatest { count ->
        applyProItemCount(fragment, count)
    }
}
