/*
 * Pairs the download configuration with the client, which it exposes as a SingleProvider.
 */
package com.elvalia.filebox.downloader

import app.download.SingleProvider
import clientimpl.DownloaderClient

class DownloaderImpl(
    downloaderClient: DownloaderClient,
    val downloaderConfig: DownloaderConfig
) {

    val downloaderClient: SingleProvider = downloaderClient
}
