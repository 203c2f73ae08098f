package ext

import android.os.Bundle

/**
 * Runs block only on a screen's first creation: when there is no saved state to restore.
 */
fun runIfFirstCreation(block: () -> Unit, savedInstanceState: Bundle?) {
    if (savedInstanceState == null) {
        block()
    }
}
