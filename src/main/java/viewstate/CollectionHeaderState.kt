package viewstate

/**
 * What a collection's header row shows: its title, whether it is premium, and whether it shows
 * at all.
 */
data class CollectionHeaderState(
    val title: String,
    val premium: Boolean,
    val visible: Boolean
)
