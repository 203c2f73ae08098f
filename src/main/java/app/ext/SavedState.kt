package app.ext

import android.os.Bundle

/**
 * Runs block with the saved state when there is one (a recreated screen); a fresh screen skips it.
 */
inline fun runWithSavedState(block: (Bundle) -> Unit, savedInstanceState: Bundle?) {
    if (savedInstanceState != null) {
        block(savedInstanceState)
    }
}
