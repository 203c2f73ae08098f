package com.elvalia.stickerlibdata.data.common

import json.JsonKey

/**
 * Each constant is tagged with its JsonKey string, so renaming a constant is separate from its
 * key.
 */
enum class AvailableType {
    @JsonKey("free")
    FREE,

    @JsonKey("rewarded")
    REWARDED,

    @JsonKey("pro")
    PRO
}
