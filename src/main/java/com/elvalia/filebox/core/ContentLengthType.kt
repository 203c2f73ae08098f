package com.elvalia.filebox.core

/**
 * Content length recorded when the server sent none.
 */
enum class ContentLengthType(val lengthValue: Long) {
    UNKNOWN(-1L)
}
