package app.rewarded

/**
 * The ids of the pro items unlocked by a rewarded ad in this run of the editor.
 */
object ItemIdRegistry {
    private val ids = HashSet<String>()

    fun getItemIds(): MutableSet<String> = ids
}
