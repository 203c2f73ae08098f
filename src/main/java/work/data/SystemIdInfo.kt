/*
 * Links a work spec ID and its generation to an integer system ID.
 */
package work.data

data class SystemIdInfo(
    val workSpecId: String,

    val generation: Int,

    val systemId: Int
)
