/*
 * Gson maps the JSON strings complete and skip to these actions.
 */
package com.elvalia.surveylib.data.models

import com.google.gson.annotations.SerializedName

enum class SkipAction {
    @SerializedName("complete")
    Complete,

    @SerializedName("skip")
    Skip
}
