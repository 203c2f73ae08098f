package datasync

/**
 * Tells a repository whether the data under a key (null for the whole set) should be fetched again.
 */
interface UpdatePredicate {
    fun shouldUpdate(item: String?): Boolean
}
