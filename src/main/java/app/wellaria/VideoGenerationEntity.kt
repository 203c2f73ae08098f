/*
 * Holds one video generation record: its correlation id, creation time and context.
 */
package app.wellaria

data class WellaRiaVideoGenerationEntity(
    val correlationID: String,
    val createdAt: Long,
    val wellaRiaVideoGenerationContext: WellaRiaVideoGenerationContext
)
