package remoteconfig

import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigStore

/**
 * The sticker library's access to the app's remote config.
 */
class RemoteConfigController {
    val config: RemoteConfigStore?
        get() = RemoteConfigManager.config
}
