/*
 * Gson-mapped mask listing: a URL prefix plus an optional list of categories.
 */
package com.elvalia.doubleexposurelib.zalvevex

import com.google.gson.annotations.SerializedName

data class MaskResponse(
  @SerializedName("urlPrefix") val urlPrefix: String,
  @SerializedName("categories") var categories: List<MaskCategory>? = null
)
