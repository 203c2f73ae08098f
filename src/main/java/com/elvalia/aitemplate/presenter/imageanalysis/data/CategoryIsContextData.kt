/*
 * Parcelable model whose properties Gson fills from differently named JSON keys, e.g. overall_vibe
 * into categoryName; @field puts the annotation on the backing fields, where Gson reads it.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class CategoryIsContextData(
    @field:SerializedName("overall_vibe")
    val categoryName: String,
    @field:SerializedName("aesthetics")
    val itemOne: String,
    @field:SerializedName("prominent_colors")
    val itemTwo: String,
    @field:SerializedName("hairstyle")
    val itemThree: String
) : Parcelable
