package collectionmodel

/**
 * The heading row above a collection's stickers on a keyboard page.
 */
data class CollectionHeader(
    val name: String,
    val isPremium: Boolean
)
