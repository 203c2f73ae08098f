package app.callback3

/**
 * As a fun interface, it can be implemented by a one-argument lambda.
 */
fun interface Function1<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
