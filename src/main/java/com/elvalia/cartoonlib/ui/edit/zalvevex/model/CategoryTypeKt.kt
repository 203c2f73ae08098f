/*
 * Parses a nullable string into CategoryType by exact match; null or unrecognized input yields
 * null.
 */
@file:JvmName("CategoryTypeKt")

package com.elvalia.cartoonlib.ui.edit.zalvevex.model

fun String?.toCategoryType(): CategoryType? {
    return when (this) {
        "standard" -> CategoryType.STANDARD
        "color" -> CategoryType.COLOR
        "split" -> CategoryType.SPLIT
        else -> null
    }
}
