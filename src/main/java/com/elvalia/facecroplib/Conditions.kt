package com.elvalia.facecroplib

/**
 * Whether the crop square holds the faces well enough to be applied.
 */
enum class Conditions {
    NONE,
    SUCCESS,
    FACE_IS_OUTSIDE,
    ZOOM_OUT_MORE,
    ZOOM_IN_MORE
}
