/*
 * Slider range for a filter: min, default and max values plus the progress direction.
 */
package com.elvalia.filterdatalib.zalvevex.model

data class FilterMetaDataModel(
    val minValue: Float,

    val defaultValue: Float,

    val maxValue: Float,

    val direction: FilterProgressDirection) {
    companion object {
        /**
         * Placeholder whose three values are 0f and whose direction is bidirectional.
         */
        fun empty(): FilterMetaDataModel {
            return FilterMetaDataModel(
                0f, 0f, 0f,
                FilterProgressDirection.BIDIRECTIONAL
            )
        }
    }
}
