package com.elvalia.doubleexposurelib.zalvevex

import com.elvalia.doubleexposurelib.model.Origin
import i8.b_2

/**
 * Emptiness depends only on maskId; an item with a URL but no id still counts as empty.
 */
data class MaskItem(
  @b_2("id") var maskId: String? = null,
  @b_2("url") var downloadUrl: String? = null,
  @b_2("iconUrl") var iconUrl: String? = null,
  @b_2("pro") var isPro: Boolean? = null,
  var origin: Origin = Origin.NONE
) {

  companion object {
    fun empty() = MaskItem()
  }

  fun isEmpty(): Boolean {
    return maskId == null
  }
}
