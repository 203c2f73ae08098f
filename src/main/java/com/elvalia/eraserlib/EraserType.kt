package com.elvalia.eraserlib

/** The two erase modes the screen offers; the screen starts in [CLASSIC]. */
enum class EraserType {
    CLASSIC,
    ADVANCED
}
