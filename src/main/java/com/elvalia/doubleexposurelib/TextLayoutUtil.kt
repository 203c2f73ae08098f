package com.elvalia.doubleexposurelib

/**
 * The double exposure screen's string resources that its view models and callbacks name: the
 * cache directory of the decoded photo and the error message.
 */
object TextLayoutUtil {

    val directory: Int = R.string.directory

    val error: Int = R.string.error
}
