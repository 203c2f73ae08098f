/*
 * Invokes block only when value is null; block is the first parameter and value the second.
 */
package app.ext

inline fun runIfNull(block: () -> Unit, value: Any?) {
    if (value == null) {
        block.invoke()
    }
}
