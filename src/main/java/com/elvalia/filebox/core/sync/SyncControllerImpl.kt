package com.elvalia.filebox.core.sync

/**
 * Flags the sync tasks set when they run.
 */
class SyncControllerImpl {
    var isEnabled: Boolean = false
    var isFlagged: Boolean = false
}
