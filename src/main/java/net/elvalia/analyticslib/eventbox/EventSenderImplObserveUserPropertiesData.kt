package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.collectLatest
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction

/**
 * This function observes user properties changes
 * and sends them through the tools.
 */
internal suspend fun EventSenderImpl.observeUserPropertiesData() {
    userDataSource.getUserProperties().collectLatest {
        // User properties use the same UpdateUser action as the user id.
        toolActionExecutor.execute(ToolAction.UpdateUser(it))
    }
}
