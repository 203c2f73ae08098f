/*
 * Keeps the suspended state of a CosplayController coroutine step: the value it resumes with, the
 * step label and the controller, with no saved locals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elvalia.aifilterslib.operations.cosplay.controller

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetGenerationContinuation(controller: CosplayController, completion: Continuation<in Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    /**
     * Nullable here, unlike the lateinit outer of the flow continuations.
     */
    var outer: CosplayController? = null
    override fun invokeSuspend(result: Result<Any?>): Any {
        this.result = result
        // The sign bit marks a resumed call.
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }
}
