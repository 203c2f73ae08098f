package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction

/**
 * This function triggers on user id change
 * and dispatches it to the tools.
 */
internal suspend fun EventSenderImpl.observeUserID() {
    // Each uid the lambda receives is sent to the tools as an UpdateUser action.
    userDataSource.getUserIdFlow()
        .distinctUntilChanged()
        .collectLatest { uid ->
        toolActionExecutor.execute(ToolAction.UpdateUser(uid))
    }
}
