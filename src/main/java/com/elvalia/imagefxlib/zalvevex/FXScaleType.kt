package com.elvalia.imagefxlib.zalvevex

import i8.b_2

/**
 * FXItem falls back to FIT when no scale type is given.
 */
enum class FXScaleType {
    @b_2("FIT") FIT,
    @b_2("FILL") FILL
}
