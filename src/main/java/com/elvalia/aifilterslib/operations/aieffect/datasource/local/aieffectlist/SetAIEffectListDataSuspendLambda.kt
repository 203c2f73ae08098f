/*
 * Builds a state transform that ignores the current AIEffectListData and returns a new one holding
 * the captured file id, base URL and effect list plus the current time in milliseconds. invoke
 * clones the lambda through create, carrying the three captured values over, and runs it straight
 * away with a success result, so it returns the data without suspending.
 */
package com.elvalia.aifilterslib.operations.aieffect.datasource.local.aieffectlist

import com.elvalia.aifilterslib.operations.aieffect.datasource.remote.aieffectlist.model.Effect
import effectlist.AIEffectListData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// Replaces the stored effect list data with the given list, stamped with the current time.
private class SetAIEffectListDataSuspendLambda(
    private val fileId: String,
    private val baseUrl: String,
    private val effects: ArrayList<Effect>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<AIEffectListData, Continuation<AIEffectListData>, Any?> {
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } else {
            // A failed start result is rethrown here before any data is built.
            result.getOrThrow()
            return AIEffectListData(
                fileId,
                baseUrl,
                effects,
                System.currentTimeMillis()
            )
        }
    }

    /**
     * The value argument is unused; the copy gets the same three captured references.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SetAIEffectListDataSuspendLambda(
            fileId,
            baseUrl,
            effects,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(current: AIEffectListData, completion: Continuation<AIEffectListData>): Any? {
        return (create(current, completion) as SetAIEffectListDataSuspendLambda).invokeSuspend(Result.success(Unit))
    }
}
