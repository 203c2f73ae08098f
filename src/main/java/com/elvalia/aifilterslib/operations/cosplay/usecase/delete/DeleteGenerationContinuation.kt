/*
 * Keeps the suspended state of a CosplayDeleteUseCase coroutine step: the use case, two saved
 * locals, the value it resumes with and the step label that marks a resumed call through its sign
 * bit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elvalia.aifilterslib.operations.cosplay.usecase.delete

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DeleteGenerationContinuation(flow: CosplayDeleteUseCase, completion: Continuation<in Any?>?) : ContinuationImpl(completion) {
    
    lateinit var outer: CosplayDeleteUseCase
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks a resumed call.
        label = label or Int.MIN_VALUE
        throw NullPointerException()
    }

}
