/*
 * Builds a state transform that ignores the current AIEffectProcessingData and returns one with
 * both fields null, clearing the image file id and correlation id that the set variant stores.
 * invoke creates a fresh instance and runs its body at once with a success result, so the new data
 * is returned directly rather than COROUTINE_SUSPENDED.
 */
package com.elvalia.aifilterslib.operations.aieffect.datasource.local.processing

import effectprocessing.AIEffectProcessingData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// Replaces the stored processing data with an empty entry.
private class ResetProcessingDataSuspendLambda(completion: Continuation<Any?>?) :
    SuspendLambda(2, completion),
    Function2<AIEffectProcessingData, Continuation<AIEffectProcessingData>, Any?> {
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        // A nonzero label means resume was called without invoke; this lambda has only step 0.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } else {
            result.getOrThrow()
            return AIEffectProcessingData(null, null)
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ResetProcessingDataSuspendLambda(completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(current: AIEffectProcessingData, completion: Continuation<AIEffectProcessingData>): Any? {
        return (create (current, completion)
                as ResetProcessingDataSuspendLambda).invokeSuspend(Result.success(Unit))
    }
}
