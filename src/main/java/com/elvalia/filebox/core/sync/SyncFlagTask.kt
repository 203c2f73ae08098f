package com.elvalia.filebox.core.sync

import do_.a_2

/**
 * Sets isFlagged to true when run; this task never clears the flag.
 */
class SyncFlagTask(private val controller: SyncControllerImpl) : a_2 {
    override fun run() {
        controller.isFlagged = true
    }
}
