package com.elvalia.surveylib.data.models

import i8.b_2

/**
 * Skip parcels these by constant name, not by the annotated strings.
 */
enum class SkipAction {
    @b_2("complete")
    Complete,

    @b_2("skip")
    Skip
}
