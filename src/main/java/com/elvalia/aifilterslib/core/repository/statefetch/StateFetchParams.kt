package com.elvalia.aifilterslib.core.repository.statefetch

/** What a state fetch sends besides the job: the app's credentials as headers. */
class StateFetchParams {
    data class Headers(val appId: String, val key: String) {
        fun asMap(): Map<String, String> = mapOf("x-app-id" to appId, "x-app-key" to key)
    }
}
