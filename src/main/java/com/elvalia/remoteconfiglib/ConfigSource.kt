package com.elvalia.remoteconfiglib

/**
 * Where config values come from: fetched once per start (Remote), or fetched and then kept up to
 * date while the app runs (Realtime).
 */
sealed class ConfigSource {
    object Remote : ConfigSource()
    object Realtime : ConfigSource()
}

/** The other name callers use for [ConfigSource]. */
typealias FetchType = ConfigSource
