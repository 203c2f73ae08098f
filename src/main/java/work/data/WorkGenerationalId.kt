/*
 * Identifies a work spec by its ID together with its generation number.
 */
package work.data

data class WorkGenerationalId(
    val workSpecId: String,

    val generation: Int
)
