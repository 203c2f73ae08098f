/*
 * Starts a suspend block at once on the calling thread, without interception, and turns its
 * outcome into COROUTINE_SUSPENDED, a thrown exception or a plain value, once completion.g0 has
 * seen it.
 */
package app.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.internal.x_2
import kotlinx.coroutines.t1_2
import kotlinx.coroutines.w_2

object UndispatchedRunner {
    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun <T> runUndispatched(completion: x_2<T>, receiverCompletion: x_2<T>, body: suspend x_2<T>.() -> T): Any? {
        // Runs the block right away; a thrown exception becomes an exceptional result
        val result = try {
            // Uses receiverCompletion as the block's receiver and completion as its continuation,
            // and yields COROUTINE_SUSPENDED if the block suspends.
            body.startCoroutineUninterceptedOrReturn(receiverCompletion, completion)
        } catch (e: Throwable) {
            w_2(false, e)
        }
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        val state = completion.g0(result)
        if (state === t1_2.b) return COROUTINE_SUSPENDED // wait for completion
        if (state is w_2) {
            throw state.a
        }
        return t1_2.a(state)
    }
}
