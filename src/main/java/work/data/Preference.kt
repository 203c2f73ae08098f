/*
 * Holds one preference key with a Long value that may be null.
 */
package work.data

data class Preference(
    val key: String,
    val value: Long?
)
