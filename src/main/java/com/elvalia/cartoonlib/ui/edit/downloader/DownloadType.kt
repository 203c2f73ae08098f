package com.elvalia.cartoonlib.ui.edit.downloader

/**
 * Download type of draw data
 */
enum class DownloadType {
    None,
    Asset,
    Remote,
    /**
     * Remote files combined with a soft-light color blend of the cartoon bitmap.
     */
    RemoteBlend,
}
