package com.elvalia.filebox.core

/**
 * Names that FileNameParser derives from a url.
 *
 * @param modifiedCategoryName name part of the url's last segment.
 * @param modifiedFileName     MD5 of the url, used as the stored file name.
 * @param modifiedExtension    extension of the url, with its dot.
 * @param credits              the url itself.
 */
data class ErrorConsumer(
    val modifiedCategoryName: String,
    val modifiedFileName: String,
    val modifiedExtension: FileExtension,
    val credits: String
)
