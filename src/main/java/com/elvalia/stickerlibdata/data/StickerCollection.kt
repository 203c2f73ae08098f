package com.elvalia.stickerlibdata.data

interface StickerCollection {

    /**
     * The value -1 is reserved to mark an empty collection.
     */
    val collectionId: Int

    val isPremium: Boolean

    // An id of -1 marks an empty collection.
    val isEmpty: Boolean
        get() = collectionId == -1
}
