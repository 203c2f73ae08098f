package com.elvalia.croprectlib.data

/**
 * Where saving the crop stands: not started, running, finished.
 */
enum class SaveStatus {
    NONE, PROCESSING, DONE
}
