package com.elvalia.fontslib.model

import json.JsonKey

/*
Main
Market
 */
enum class DisplayListType {

    /**
     * Parsed from lowercase JSON keys; FontItem parcels carry the constant name.
     */
    @JsonKey("main")
    MAIN,

    @JsonKey("market")
    MARKET
}
