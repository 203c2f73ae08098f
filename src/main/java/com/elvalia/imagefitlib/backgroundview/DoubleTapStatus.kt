/*
 * Modes stored as doubleTapStatus and parcelled by name in BackgroundViewState.
 */
package com.elvalia.imagefitlib.backgroundview

enum class DoubleTapStatus {
    IDLE, FIT, ZOOMED
}
