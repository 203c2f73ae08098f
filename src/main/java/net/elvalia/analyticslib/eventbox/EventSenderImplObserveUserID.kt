package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.g_2
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction

/**
 * This function triggers on user id change
 * and dispatches it to the tools.
 */
internal suspend fun EventSenderImpl.observeUserID() {
    // Each uid the lambda receives is sent to the tools as an UpdateUser action.
    g_2.d(
        g_2.f(userDataSource.getUserIdFlow())
    ) { uid ->
        toolActionExecutor.execute(ToolAction.UpdateUser(uid))
    }
}
