/*
 * Builds a state transform that ignores the current AIEffectProcessingData and returns a new one
 * holding the captured image file id and correlation id, in that order. invoke copies the lambda
 * through create with both captured strings and runs it at once with a success result, so the body
 * returns without ever suspending.
 */
package com.elvalia.aifilterslib.operations.aieffect.datasource.local.processing

import effectprocessing.AIEffectProcessingData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// Replaces the stored processing data with the given image file id and correlation id.
private class SetProcessingDataSuspendLambda(
    private val imageFileId: String,
    private val correlationID: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<AIEffectProcessingData, Continuation<AIEffectProcessingData>, Any?> {
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } else {
            // Rethrows a failure handed to the first step instead of storing data.
            result.getOrThrow()
            return AIEffectProcessingData(
                imageFileId,
                correlationID
            )
        }
    }

    /**
     * The value argument is ignored; only the two captured ids carry over.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SetProcessingDataSuspendLambda(
            imageFileId,
            correlationID,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(current: AIEffectProcessingData, completion: Continuation<AIEffectProcessingData>): Any? {
        return (create(current, completion)
                as SetProcessingDataSuspendLambda).invokeSuspend(Result.success(Unit))
    }
}
