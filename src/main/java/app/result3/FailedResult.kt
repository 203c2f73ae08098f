package app.result3

/**
 * Wraps a failure's exception as an Identifiable whose id is always null.
 */
class FailedResult(cause: Exception) : Identifiable {
    val cause: Throwable = cause

    override val id: String?
        get() = null
}
