package savedirectory

import com.elvalia.facelib.R

/** The cache folder (string resource) the face editor keeps its decoded original in. */
object SaveDirectory {
    val directory: Int = R.string.facelib_directory
}
