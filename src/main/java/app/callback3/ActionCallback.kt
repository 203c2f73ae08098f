package app.callback3

/**
 * As a fun interface, it can be implemented by a lambda with no arguments.
 */
fun interface ActionCallback<out R> : Function<R> {
    operator fun invoke(): R
}
