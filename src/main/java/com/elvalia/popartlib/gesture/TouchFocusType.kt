package com.elvalia.popartlib.gesture

/**
 * The type of touch focused item.
 */
enum class TouchFocusType {
    /**
     * The only type; GestureProviderMap holds a provider for it.
     */
    DEFAULT
}
