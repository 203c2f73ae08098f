/*
 * RxJava action that sets isEnabled to true on the given controller when run.
 */
package com.elvalia.filebox.core.sync

import io.reactivex.functions.Action

class SyncEnableTask(private val controller: SyncControllerImpl) : Action {
    override fun run() {
        controller.isEnabled = true
    }
}
