package storage

import com.elvalia.duotonelib.R

/**
 * The cache folder (below the app's cache directory) the duotone screen keeps its decoded source
 * picture in, as the string resource BitmapSaveRequest reads.
 */
object SaveDirectory {
    val directory: Int = R.string.duotone_directory
}
