package com.elvalia.imageposterlib.zalvevex

import i8.JsonKey

/**
 * BaseItem reads this from its "pro" key as "free" or "pro".
 */
enum class AvailableType {
    @JsonKey("free")
    FREE,
    @JsonKey("pro")
    PRO
}
