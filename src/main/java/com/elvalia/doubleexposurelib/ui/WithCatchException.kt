package com.elvalia.doubleexposurelib.ui

/**
 * Runs [block]; an exception it throws (a list scroll on a row that is gone) is dropped.
 */
internal inline fun withCatchException(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
    }
}
