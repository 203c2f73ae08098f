/*
 * RxJava action that sets isFlagged to true on the given controller when run.
 */
package com.elvalia.filebox.core.sync

import io.reactivex.functions.Action

class SyncFlagTask(private val controller: SyncControllerImpl) : Action {
    override fun run() {
        controller.isFlagged = true
    }
}
