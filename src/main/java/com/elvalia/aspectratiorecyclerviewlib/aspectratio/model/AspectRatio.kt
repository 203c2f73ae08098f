package com.elvalia.aspectratiorecyclerviewlib.aspectratio.model

/**
 * The crop and fit ratios, width to height; ASPECT_FREE has none (NaN), so any rect is allowed.
 */
enum class AspectRatio(val widthRatio: Float, val heightRatio: Float) {
    ASPECT_FREE(Float.NaN, Float.NaN),
    ASPECT_INS_1_1(1f, 1f),
    ASPECT_INS_4_5(4f, 5f),
    ASPECT_INS_STORY(9f, 16f),
    ASPECT_3_4(3f, 4f),
    ASPECT_4_3(4f, 3f),
    ASPECT_16_9(16f, 9f);

    val isFree: Boolean get() = widthRatio.isNaN()
}
