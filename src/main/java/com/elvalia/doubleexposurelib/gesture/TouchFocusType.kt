/*
 * Selects which provider in TouchFocusProviders receives touches: mask or image.
 */
package com.elvalia.doubleexposurelib.gesture

enum class TouchFocusType {

    MASK, IMAGE
}
