package com.elvalia.payboxlib

/**
 * Outcome of a sync. Success tells whether an active purchase was found and verified.
 */
sealed class SyncResult {
    data class Success(val result: SyncedStatus) : SyncResult()
    data class Failure(val error: Throwable) : SyncResult()
}

data class SyncedStatus(val isActive: Boolean)
