/*
 * Applies user actions to Amplitude: SetUserId sets the id, and UpdateUser sets any id it carries
 * and then the properties merged with provider data.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction
import net.elvalia.analyticslib.eventbox.internal.tools.Tools
import net.elvalia.analyticslib.eventbox.internal.tools.ToolsHandler

/**
 * Sets the user id and user properties on Amplitude.
 */
class AmplitudeToolActionHandler(
    private val toolInstanceProvider: Tools,
    private val acceptancePolicy: AmplitudeToolAcceptancePolicy
) : ToolsHandler {
    override suspend fun handle(toolAction: ToolAction) {
        // Without a client every action is ignored.
        val tool = toolInstanceProvider.amplitudeTracker ?: return
        when (toolAction) {
            is ToolAction.SetUserId -> tool.setUserId(toolAction.userId)
            is ToolAction.UpdateUser -> {
                toolAction.userId?.let { tool.setUserId(it) }
                val properties = acceptancePolicy.userProperties(toolAction)
                // An empty result skips the call, so an update that carries only an id, with no
                // provider data, just sets the id.
                if (properties.isNotEmpty()) tool.setUserProperties(properties)
            }
        }
    }
}
