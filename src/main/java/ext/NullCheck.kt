package ext

/**
 * Runs block only when the receiver is null; otherwise does nothing.
 */
inline fun Any?.runIfNull(block: () -> Unit) {
    if (this == null) {
        block.invoke()
    }
}
