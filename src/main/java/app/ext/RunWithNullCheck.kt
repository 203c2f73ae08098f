package app.ext

import android.os.Bundle

/**
 * Runs [block] only on a first create, that is when there is no saved state to restore.
 */
fun runWithNullCheck(block: () -> Unit, savedInstanceState: Bundle?) {
    if (savedInstanceState == null) {
        block()
    }
}
