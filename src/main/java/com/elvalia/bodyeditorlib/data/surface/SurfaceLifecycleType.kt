/*
 * Surface lifecycle events: created, changed, and frame drawn.
 */
package com.elvalia.bodyeditorlib.data.surface

enum class SurfaceLifecycleType {
    CREATED,
    CHANGED,
    DRAW_FRAME
}
