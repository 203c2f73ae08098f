/*
 * Carries the path of a saved bitmap as an immutable value.
 */
package com.elvalia.doubleexposurelib.ui

 data class SyvaVexResultData(val bitmapSavedPath: String)
