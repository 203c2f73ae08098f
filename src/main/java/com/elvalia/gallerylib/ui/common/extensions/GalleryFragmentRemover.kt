package com.elvalia.gallerylib.ui.common.extensions

import androidx.fragment.app.FragmentManager
import com.elvalia.gallerylib.ui.GalleryFragment

/**
 * Removes the gallery fragment from the fragment manager, if present.
 */
fun FragmentManager.removeGalleryFragment() {
    (findFragmentByTag("gallery_lib_fragment_tag") as? GalleryFragment)?.let { oldFragment ->
        beginTransaction().remove(oldFragment).commitAllowingStateLoss()
    }
}
