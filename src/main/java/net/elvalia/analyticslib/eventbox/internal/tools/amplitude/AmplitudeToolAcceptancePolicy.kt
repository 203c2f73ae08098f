/*
 * Gives Amplitude the action's user properties merged with what its entry's providers supply; on
 * shared keys the providers' values win.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction
import net.elvalia.analyticslib.eventbox.internal.tools.propertiesFor

class AmplitudeToolAcceptancePolicy(private val providers: List<EventProvider>) {
    fun userProperties(action: ToolAction.UpdateUser): Map<String, Any?> = propertiesFor(action, providers)
}
