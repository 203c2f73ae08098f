/*
 * Starts synchronization by delegating entirely to the push token repository.
 */
package net.elvalia.analyticslib.eventbox

/**
 * Starts synchronization.
 */
internal suspend fun EventSenderImpl.sync() {
    pushTokenRepository.sync()
}
