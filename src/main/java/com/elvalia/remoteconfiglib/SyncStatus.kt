package com.elvalia.remoteconfiglib

enum class SyncStatus {
    PROCESSING,
    COMPLETED,
    FAILED,
    FIREBASE_NOT_SUPPORTED;

    companion object {
        /** The other name callers use for [PROCESSING]. */
        @JvmField
        val SYNCING = PROCESSING
    }
}
