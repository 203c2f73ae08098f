/*
 * Error handler that discards any Throwable it receives, returning Unit.
 */
package com.elvalia.imagefilterlib.data.preview.provider

internal object IgnoreErrorFunction : Function1<Throwable, Unit> {

    override operator fun invoke(value: Throwable) = Unit
}
