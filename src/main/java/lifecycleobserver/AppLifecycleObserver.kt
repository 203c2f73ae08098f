package lifecycleobserver

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Added to the process lifecycle: runs [onAppForeground] each time the app comes to the
 * foreground (the process is started).
 */
class AppLifecycleObserver(
    private val onAppForeground: () -> Unit
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        onAppForeground()
    }
}
