package com.elvalia.filebox.core.sync

import do_.a_2

/**
 * Sets isEnabled to true when run; this task never sets it back to false.
 */
class SyncEnableTask(private val controller: SyncControllerImpl) : a_2 {
    override fun run() {
        controller.isEnabled = true
    }
}
