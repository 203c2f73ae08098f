package com.elvalia.facelib.ui

// Waits for the pending visibility signal, if any, before running the block.
internal suspend fun waitForFragmentVisibleState(
    fragment: FaceLibFragment,
    block: () -> Unit
) {
    // When hiddenJob is null, nothing is awaited and the block runs immediately.
    fragment.hiddenJob?.await()
    block()
}
