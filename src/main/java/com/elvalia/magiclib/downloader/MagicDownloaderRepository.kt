/*
 * Bundles the download client with the file cache, so that downloads and cache lookups share one
 * object.
 */
package com.elvalia.magiclib.downloader

import com.elvalia.magiclib.downloader.client.MagicDownloaderClient
import branemex.BraneMex

class MagicDownloaderRepository(
    val magicDownloaderClient: MagicDownloaderClient,
    val magicFileCache: BraneMex
)
