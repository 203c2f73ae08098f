package com.elvalia.segmentationuilib.views.spiral.zalvevex

import i8.b_2

enum class ShapeScaleType {
    @b_2("1")
    NORMAL,

    @b_2("2")
    CENTER_CROP
}
