package com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model

/** Whether a filter is free to apply or needs a subscription. */
enum class FilterType {
    Free,
    Pro,
}
