package com.elvalia.filterdatalib.zalvevex.model

import serialization.JsonKey

enum class AvailableType {
    /**
     * Each constant is tagged with the lowercase string used as its JSON value.
     */
    @JsonKey("free") FREE, @JsonKey("rewarded") REWARDED, @JsonKey("pro") PRO
}
