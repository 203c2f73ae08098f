/*
 * Builds a state transform that discards whatever AIEffectListData it is given and returns one
 * with three null fields and 0 where the set variant stores the current time. invoke makes a fresh
 * instance through create and runs it at once with a success result, so the body finishes in one
 * step without suspending.
 */
package com.elvalia.aifilterslib.operations.aieffect.datasource.local.aieffectlist

import effectlist.AIEffectListData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// Replaces the stored effect list data with an empty entry.
private class ResetAIEffectListDataSuspendLambda(completion: Continuation<Any?>?) :
    SuspendLambda(2, completion), Function2<AIEffectListData, Continuation<AIEffectListData>, Any?> {
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        // Only label 0 is valid; a nonzero label means the lambda was resumed without invoke
        // starting it.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } else {
            result.getOrThrow()
            return AIEffectListData(null, null, null, 0L)
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ResetAIEffectListDataSuspendLambda(completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(current: AIEffectListData, completion: Continuation<AIEffectListData>): Any? {
        return (create(current, completion) as ResetAIEffectListDataSuspendLambda).invokeSuspend(Result.success(Unit))
    }
}
