/*
 * Two share choices as constants: GENERAL and SAVE.
 */
package com.elvalia.imagesharelib.share

enum class ShareItem {
    GENERAL,
    SAVE
}
