/*
 * A Sticker subclass that holds only a mutable sticker URL string.
 */
package com.elvalia.stickerlibdata.data.remote.model

import com.elvalia.stickerlibdata.data.Sticker

data class RemoteSticker(var stickerUrl: String) : Sticker()
