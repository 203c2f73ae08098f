/*
 * Sealed states a filter load can report; when-branches stay exhaustive.
 */
package app.filter4

sealed class FilterResult {

    object Idle : FilterResult()

    class Empty : FilterResult()

    object Loading : FilterResult()

    class Failure(error: Throwable) : FilterResult()
}
