/*
 * Sends the session's first-open event through sendEventInternally, and does so only when
 * isFirstOpen is true.
 */
package net.elvalia.analyticslib.eventbox

internal suspend fun EventSenderImpl.sendMyFirstOpenEvent(isFirstOpen: Boolean) {
    if (isFirstOpen) {
        sessionDataSource.sendFirstOpenEvent { event ->
            sendEventInternally(event)
        }
    }
}
