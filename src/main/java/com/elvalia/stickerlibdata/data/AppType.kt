/*
 * Lists the two app types, each with a matching type name string.
 */
package com.elvalia.stickerlibdata.data

enum class AppType(val typeName: String) {
    VIDEO("VIDEO"),
    PHOTO("PHOTO")
}
