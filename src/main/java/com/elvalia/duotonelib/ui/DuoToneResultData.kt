/*
 * Holds the file path where the duo-tone result bitmap was saved.
 */
package com.elvalia.duotonelib.ui

data class DuoToneResultData(val bitmapSavedPath: String)
