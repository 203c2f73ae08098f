/*
 * Wraps a single FileBoxResponse as one result value.
 */
package com.elvalia.imagesketchlib.sketchview

import com.elvalia.filebox.core.FileBoxResponse

data class SingleBackgroundLoadResult(
    val fileBoxResponse: FileBoxResponse
)
