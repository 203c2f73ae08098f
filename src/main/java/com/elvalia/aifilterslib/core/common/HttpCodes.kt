package com.elvalia.aifilterslib.core.common

/** HTTP statuses the platform gives a meaning of its own. */
enum class HttpCodes(val code: Int) {
    EXCESSIVE_USE(429),
}
