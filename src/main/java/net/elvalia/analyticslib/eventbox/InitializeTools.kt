/*
 * Creates Firebase and Amplitude tool instances from the configured reporters, keeping any already
 * present, then marks the tool provider initialized.
 */
package net.elvalia.analyticslib.eventbox

import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeTool
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseTool

internal suspend fun EventSenderImpl.initializeTools() {
    val toolProvider = toolInstanceProvider

    reporterList.forEach { reporter ->
        when (val type = reporter.reporterType) {
            is EventEntry.ReporterType.FirebaseReporterType -> {
                // An existing Firebase tool is never replaced, so with two Firebase reporters and
                // no earlier tool only the first one is used.
                if (toolProvider.firebaseTracker != null) return@forEach
                toolProvider.firebaseTracker = FirebaseTool(
                    context = context,
                    reporter = type
                )
            }

            is EventEntry.ReporterType.AmplitudeReporterType -> {
                // Same rule as Firebase: an existing Amplitude tool is kept.
                if (toolProvider.amplitudeTracker != null) return@forEach

                toolProvider.amplitudeTracker = AmplitudeTool(
                    reporter = type,
                    context = context
                )
            }

            // Custom reporters need no tool instance here.
            is EventEntry.ReporterType.CustomReporterType -> {
            }
        }
    }

    // Set only after the loop, so anything reading this flag finds every tool instance already
    // assigned.
    toolProvider._isInitialized.value = true
}
