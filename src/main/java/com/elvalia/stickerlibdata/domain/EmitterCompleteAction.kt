/*
 * Bridges an RxJava completion callback to a CompletableEmitter by completing it.
 */
package com.elvalia.stickerlibdata.domain

import io.reactivex.CompletableEmitter
import io.reactivex.functions.Action

class EmitterCompleteAction(val emitter: CompletableEmitter) : Action {
    override fun run() {
        emitter.onComplete()
    }
}
