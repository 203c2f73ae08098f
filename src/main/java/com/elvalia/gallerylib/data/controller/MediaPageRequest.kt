/*
 * Describes one page of media to load, optionally narrowed to a folder by a nullable name.
 */
package com.elvalia.gallerylib.data.controller

data class MediaPageRequest(
    val pageIndex: Int,
    val loadCount: Int,
    val folderName: String?
)
