/*
 * True for Success and Error responses alike; any other FileBoxResponse kind yields false.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import com.elvalia.filebox.core.FileBoxResponse

internal object UrlFilterResultPredicate : Function1<FileBoxResponse, Boolean> {

    override operator fun invoke(value: FileBoxResponse) =
        value is FileBoxResponse.Success || value is FileBoxResponse.Error
}
