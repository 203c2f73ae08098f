/*
 * Three outcomes a share can report: no app found, shared, or error.
 */
package com.elvalia.imagesharelib.share

enum class ShareStatus {
    NO_APP_FOUND, SHARED, ERROR
}
