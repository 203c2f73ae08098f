package environment

/**
 * Whether the web-to-app library talks to its debug setup (debug API key).
 */
class EnvironmentConfig(val isDebug: Boolean) {
    companion object {
        /** Set when the library starts; release until then. */
        @JvmStatic
        var instance: EnvironmentConfig = EnvironmentConfig(isDebug = false)
    }
}
