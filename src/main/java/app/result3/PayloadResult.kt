package app.result3

/**
 * Pairs an optional id with a string-keyed payload map whose values may be null.
 */
class PayloadResult(
    override val id: String?,
    val payload: Map<String, Any?>
) : Identifiable
