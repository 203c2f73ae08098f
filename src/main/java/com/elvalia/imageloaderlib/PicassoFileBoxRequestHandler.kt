package com.elvalia.imageloaderlib

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import okio.source
import java.io.File
import java.io.IOException

/**
 * Serves http(s) images to Picasso through the file box: the file is downloaded into (or read
 * from) the box and Picasso decodes the stored file.
 */
class PicassoFileBoxRequestHandler(private val fileBox: FileBox) : RequestHandler() {

    override fun canHandleRequest(data: Request): Boolean {
        val scheme = data.uri?.scheme ?: return false
        return scheme == "http" || scheme == "https"
    }

    override fun load(request: Request, networkPolicy: Int): Result {
        val response = fileBox.observeOnce(FileBoxRequest(request.uri.toString()))
            .filter { it is FileBoxResponse.Success || it is FileBoxResponse.Error }
            .blockingFirst()
        if (response is FileBoxResponse.Error) {
            throw IOException("File box could not serve ${response.record.url}", response.throwable)
        }
        return Result(File(response.record.filePath).source(), Picasso.LoadedFrom.DISK)
    }
}
