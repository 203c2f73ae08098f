package com.elvalia.japperlib.data.source.remote.downloader

import com.elvalia.filebox.core.FileBox

/**
 * Downloads the remote JSON files through the file box, which caches them.
 */
class FileDownloader(val fileBox: FileBox)
