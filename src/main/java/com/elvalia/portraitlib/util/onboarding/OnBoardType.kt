package com.elvalia.portraitlib.util.onboarding

/**
 * The portrait screen's gesture hints: moving the frame, and the background.
 */
enum class OnBoardType {
    PORTRAIT_OVERLAY,
    PORTRAIT_BACKGROUND
}
