package observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs the callback each time the observed lifecycle starts (for the process: each time the app
 * comes to the foreground).
 */
class LifecycleCallbackObserver(private val onStarted: () -> Unit) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        onStarted()
    }
}
