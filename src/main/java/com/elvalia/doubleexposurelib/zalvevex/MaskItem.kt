/*
 * Gson-mapped mask entry whose fields are all nullable or defaulted, so empty() yields a
 * placeholder that isEmpty() recognises.
 */
package com.elvalia.doubleexposurelib.zalvevex

import com.elvalia.doubleexposurelib.model.Origin
import com.google.gson.annotations.SerializedName

data class MaskItem(
  @SerializedName("id") var maskId: String? = null,
  @SerializedName("url") var downloadUrl: String? = null,
  @SerializedName("iconUrl") var iconUrl: String? = null,
  @SerializedName("pro") var isPro: Boolean? = null,
  var origin: Origin = Origin.NONE
) {

  companion object {
    fun empty() = MaskItem()
  }

  fun isEmpty(): Boolean {
    // Only maskId is checked, so an item with URLs but no id still counts as empty.
    return maskId == null
  }
}
