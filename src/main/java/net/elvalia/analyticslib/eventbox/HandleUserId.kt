/*
 * Calls sync on pushTokenRepository first, then executes a SetUserId tool action for the given
 * user id.
 */
package net.elvalia.analyticslib.eventbox

import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction

internal suspend fun EventSenderImpl.handleUserId(userId: String) {
    pushTokenRepository.sync()
    toolActionExecutor.execute(ToolAction.SetUserId(userId = userId))
}
