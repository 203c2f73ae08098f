/*
 * Declares a file-private callback that takes no arguments and does nothing.
 */
package com.elvalia.facelib.util

private val AnimateToMatrixCallback: () -> Unit = { }
