/*
 * Lists the enhancement kinds; parcels store them by name, so renaming a constant stops saved data
 * from reading back.
 */
package com.elvalia.enhancementlib

enum class EnhancementType {
    ORIGINAL,
    CLASSIC,
    ADVANCED,
    COMING_SOON
}
