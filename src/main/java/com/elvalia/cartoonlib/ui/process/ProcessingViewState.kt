/*
 * Wraps the current ProcessingProgress; the fragment redraws from it on each emission.
 */
package com.elvalia.cartoonlib.ui.process

data class ProcessingViewState(val processingProgress: ProcessingProgress)
