package com.elvalia.imageposterlib.ui

import java.io.File
import app.data.resource.Resource

/**
 * bitmap save state data object.
 *
 * @property resultResource save result Resource<File>
 */
data class ImagePosterSaveViewState(
    val resultResource: Resource<File>?
)
