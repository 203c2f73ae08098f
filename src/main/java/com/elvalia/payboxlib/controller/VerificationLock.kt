package com.elvalia.payboxlib.controller

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Shared by the purchase and sync controllers so that a purchase and a sync never verify (and
 * store) purchases at the same time.
 */
class VerificationLock {
    private val mutex = Mutex()

    suspend fun <T> run(block: suspend () -> T): T = mutex.withLock { block() }
}
