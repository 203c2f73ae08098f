package com.elvalia.fontslib.model

import json.JsonKey

/*
Free
Rewarded
Pro
 */
enum class AvailableType {

    /**
     * JSON uses these lowercase keys, but FontItem parcels store the constant name.
     */
    @JsonKey("free")
    FREE,

    @JsonKey("rewarded")
    REWARDED,

    @JsonKey("pro")
    PRO
}
