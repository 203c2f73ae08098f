package com.elvalia.imageposterlib

/**
 * The cache folder (below the app's cache directory) the poster screen keeps its decoded source
 * picture in, as the string resource BitmapSaveRequest reads.
 */
object ImagePosterResources {
    val directory: Int = R.string.image_poster_directory
}
