package viewclick

/**
 * What the cartoon editor's toolbar shows: whether the user is subscribed, an item is opened, the
 * item is a pro one, and whether it was unlocked (its id is in the rewarded list).
 */
data class ToolbarState(
    val isSubscribed: Boolean,
    val anyItemOpened: Boolean,
    val isPro: Boolean,
    val itemInList: Boolean
)
