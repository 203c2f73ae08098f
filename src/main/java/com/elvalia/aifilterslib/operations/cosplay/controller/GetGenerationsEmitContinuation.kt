/*
 * Keeps the suspended state of a CosplayResultFlow coroutine step: the flow, one saved local, the
 * resume value and the step label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elvalia.aifilterslib.operations.cosplay.controller

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetGenerationsEmitContinuation(flow: CosplayResultFlow<*>, completion: Continuation<in Any?>?) : ContinuationImpl(completion) {
    
    lateinit var outer: CosplayResultFlow<*>
    var `L$0`: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resume value is kept in a field, so it remains available after invokeSuspend
        // returns.
        this.result = result
        // The sign bit marks a resumed call.
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }

}
