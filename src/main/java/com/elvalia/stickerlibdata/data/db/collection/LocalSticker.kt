package com.elvalia.stickerlibdata.data.db.collection

import com.elvalia.stickerlibdata.data.Sticker

/**
 * Sticker data for local database.
 */
data class LocalSticker constructor(
    var stickerUrl: String = "",
    var filePath: String? = ""
) : Sticker()
