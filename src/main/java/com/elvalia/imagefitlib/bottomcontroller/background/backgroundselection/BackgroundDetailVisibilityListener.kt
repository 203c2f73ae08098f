package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection

/**
 * Told when a background's detail panel (blur level, colours, gradients, textures) opens and
 * closes.
 */
interface BackgroundDetailVisibilityListener {
    fun onDetailShown()
    fun onDetailHidden()
}
