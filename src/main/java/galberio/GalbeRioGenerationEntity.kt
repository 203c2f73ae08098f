package galberio

/**
 * correlationID and galbeRioGenerationContext may both be null; only createdAt is always set.
 */
data class GalbeRioGenerationEntity(
    val correlationID: String?,
    val createdAt: Long,
    val galbeRioGenerationContext: Any?
)
