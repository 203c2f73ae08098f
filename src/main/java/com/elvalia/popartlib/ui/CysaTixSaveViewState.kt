package com.elvalia.popartlib.ui

import java.io.File
import common.Resource

/**
 * A null resource is allowed and must be handled by readers.
 */
data class CysaTixSaveViewState(val resultResource: Resource<File>?)
