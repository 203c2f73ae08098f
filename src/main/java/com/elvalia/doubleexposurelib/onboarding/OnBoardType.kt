/*
 * Lists the onboarding hints the gesture view can draw; currently one type.
 */
package com.elvalia.doubleexposurelib.onboarding

enum class OnBoardType {
    DOUBLE_EXPOSURE
}
