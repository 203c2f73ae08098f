/*
 * Pairs each media kind with a wildcard MIME type string.
 */
package com.elvalia.imagesharelib

internal enum class MimeType(val intentType: String) {
    IMAGE("image/*"),
    VIDEO("video/*"),
    OTHER("")
}
