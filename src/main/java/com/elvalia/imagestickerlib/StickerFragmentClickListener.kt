/*
 * Forwards any click to the fragment's showEvnoRix, whichever view was clicked.
 */
package com.elvalia.imagestickerlib

import android.view.View

class StickerFragmentClickListener(val fragment: ImageStickerFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.showEvnoRix()
    }
}
