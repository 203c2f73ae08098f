package ext

/**
 * Runs block only when the receiver is null; otherwise does nothing.
 */
inline fun Any?.runIfNull(block: () -> Unit) {
    if (this == null) {
        block.invoke()
    }
}

/**
 * Runs block with the receiver only when it is not null.
 */
inline fun <T : Any> T?.ifNotNull(block: (T) -> Unit) {
    if (this != null) {
        block(this)
    }
}
