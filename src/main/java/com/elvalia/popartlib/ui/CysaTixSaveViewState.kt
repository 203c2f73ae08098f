/*
 * Holds the save outcome as a nullable Resource wrapping the written File.
 */
package com.elvalia.popartlib.ui

import java.io.File
import app.data.resource.Resource

data class CysaTixSaveViewState(val resultResource: Resource<File>?)
