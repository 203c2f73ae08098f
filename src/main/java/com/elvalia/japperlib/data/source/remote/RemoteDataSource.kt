package com.elvalia.japperlib.data.source.remote

import com.elvalia.filebox.core.FileBox
import com.elvalia.japperlib.data.source.remote.downloader.FileDownloader
import app.json.GsonParser

/**
 * This class is responsible for downloading remote file.
 */
class RemoteDataSource(
    val gsonConverter: GsonParser,
    val fileBox: FileBox
) {

    /**
     * Built on the same fileBox instance that Zalvevex.dispose destroys.
     */
    internal val downloader = FileDownloader(fileBox)
}
