package com.elvalia.imagedriplib.util.onboarding

/**
 * The drip screen's gesture hints: one for moving the drip, one for moving the background.
 */
enum class OnBoardType {
    DRIP_OVERLAY,
    DRIP_BACKGROUND
}
