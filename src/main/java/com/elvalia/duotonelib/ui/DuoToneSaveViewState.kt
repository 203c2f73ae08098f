/*
 * Wraps the resource for the saved file, or null when absent.
 */
package com.elvalia.duotonelib.ui

import java.io.File
import app.data.resource.Resource

internal data class DuoToneSaveViewState(val resultResource: Resource<File>?)
