/*
 * Applies user actions to Firebase Analytics: it sets the id, then sets each merged user property
 * one at a time as a string.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction
import net.elvalia.analyticslib.eventbox.internal.tools.Tools
import net.elvalia.analyticslib.eventbox.internal.tools.ToolsHandler

/**
 * Sets the user id and user properties on Firebase Analytics.
 */
class FirebaseToolActionHandler(
    private val toolInstanceProvider: Tools,
    private val acceptancePolicy: FirebaseToolAcceptancePolicy
) : ToolsHandler {
    override suspend fun handle(toolAction: ToolAction) {
        // Without an instance every action is ignored.
        val tool = toolInstanceProvider.firebaseTracker ?: return
        when (toolAction) {
            is ToolAction.SetUserId -> tool.setUserId(toolAction.userId)
            is ToolAction.UpdateUser -> {
                toolAction.userId?.let { tool.setUserId(it) }
                // Values become strings through toString; a null stays null, which Firebase takes
                // as clearing that property.
                acceptancePolicy.userProperties(toolAction).forEach { (name, value) ->
                    tool.setUserProperty(name, value?.toString())
                }
            }
        }
    }
}
