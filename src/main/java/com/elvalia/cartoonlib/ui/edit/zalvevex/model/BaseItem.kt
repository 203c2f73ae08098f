package com.elvalia.cartoonlib.ui.edit.zalvevex.model

abstract class BaseItem<T : BaseDrawData> {
    abstract val id: String

    abstract val icon: String

    abstract val drawData: T

    abstract val access: String?

    // Icons given as a path are resolved against the base URL.
    fun iconUrl(baseUrl: String): String = when {
        // No separator is added: baseUrl "base/" with icon "icons/a.png" gives "base/icons/a.png".
        icon.contains('/') -> "$baseUrl$icon"
        else -> icon
    }
}
