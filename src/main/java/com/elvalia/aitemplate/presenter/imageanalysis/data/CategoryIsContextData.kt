package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import json.JsonKey

/**
 * Property names don't match the JSON keys; overall_vibe feeds categoryName.
 */
@Parcelize
data class CategoryIsContextData(
    @field:JsonKey("overall_vibe")
    val categoryName: String,
    @field:JsonKey("aesthetics")
    val itemOne: String,
    @field:JsonKey("prominent_colors")
    val itemTwo: String,
    @field:JsonKey("hairstyle")
    val itemThree: String
) : Parcelable
