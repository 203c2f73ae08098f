/*
 * Carries the file path where the result bitmap was saved.
 */
package com.elvalia.popartlib.ui

data class CysaTixResultData(val bitmapSavedPath: String)
