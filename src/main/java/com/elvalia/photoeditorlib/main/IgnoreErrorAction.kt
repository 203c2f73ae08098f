/*
 * An error handler that discards every Throwable it is given.
 */
package com.elvalia.photoeditorlib.main

internal object IgnoreErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
