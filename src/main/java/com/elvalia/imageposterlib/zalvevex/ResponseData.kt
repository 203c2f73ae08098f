package com.elvalia.imageposterlib.zalvevex

import com.google.gson.annotations.SerializedName

/**
 * One poster catalog file as read from JSON (the asset copy or the remote one); a remote item's
 * paths are relative to [prefixUrl].
 */
data class ResponseData(
    @SerializedName("prefixUrl")
    val prefixUrl: String?,
    @SerializedName("items")
    val items: List<BaseItem>?
)
