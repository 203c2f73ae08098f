/*
 * Keeps one call's state across suspensions: the controller, the step reached and the outcome
 * delivered on resume.
 */
package com.elvalia.aifilterslib.operations.aieffect.controller

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of AIEffectController.getProcessingCorrelationID.
private class GetProcessingCorrelationIDContinuation internal constructor(
    var controller: AIEffectController?,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Result<Any?>? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the owning function it is resuming rather than starting fresh.
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
