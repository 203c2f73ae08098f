/*
 * Wraps the string path of a saved bitmap as a result value.
 */
package com.elvalia.magiclib.ui.magic

data class MagicFragmentResultData(
    val bitmapSavedPath: String
)
