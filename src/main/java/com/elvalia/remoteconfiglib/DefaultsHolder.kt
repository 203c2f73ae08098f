package com.elvalia.remoteconfiglib

/**
 * The in-app default values, by key.
 */
class DefaultsHolder {
    val defaults: LinkedHashMap<String, Any> = LinkedHashMap()

    val values: Map<String, Any>
        get() = defaults
}
