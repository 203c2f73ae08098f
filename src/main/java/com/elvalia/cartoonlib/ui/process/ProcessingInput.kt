/*
 * Holds the ToonAppData that a processing run is started with.
 */
package com.elvalia.cartoonlib.ui.process

import com.elvalia.cartoonlib.core.data.ToonAppData

class ProcessingInput(val toonAppData: ToonAppData)
