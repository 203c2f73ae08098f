/*
 * Holds one generation record: correlation id, creation time, optional model and context.
 */
package cosplay

data class CosplayGenerationEntity(
    val correlationID: String,
    val createdAt: Long,
    val modelId: String?,
    val cosplayGenerationContext: Any?,
)
