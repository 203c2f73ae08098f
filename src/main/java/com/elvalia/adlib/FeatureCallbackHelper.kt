/*
 * Acts as a callback for two libraries and holds two static helpers. As a FeatureManager callback,
 * it starts the instrument manager only when told the feature is enabled. As a task continuation,
 * it ignores the result and returns an already completed task holding null.
 */
package com.elvalia.adlib

import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import feature.FeatureResult
import kotlin.jvm.internal.Intrinsics

class FeatureCallbackHelper : FeatureManager.Callback, SuccessContinuation<FeatureResult, Void?> {

    companion object {

        @JvmStatic
        fun appendLogLine(
            sb: StringBuilder,
            taskId: String,
            separator: String,
            task: FilterMetaDataModel,
            status: String
        ) {
            // There is no separator between the task's string form and the status. For example,
            // "7", ":", the task, then "done" gives "7:" plus the task text directly followed by
            // "done".
            sb.append(taskId)
            sb.append(separator)
            sb.append(task)
            sb.append(status)
        }

        /** Checks the event name and data for null and returns an empty payload map. */
        @JvmStatic
        fun emptyEventMap(
            eventName: String?,
            eventNameLabel: String,
            eventData: Map<String, Any?>?,
            eventDataLabel: String,
            payloadLabel: String
        ): Map<String, Any?> {
            val payload = emptyMap<String, Any?>()
            // Throws when eventName or eventData is null and names the matching label. The payload
            // check always passes, because the map was just created.
            Intrinsics.checkNotNullParameter(eventName, eventNameLabel)
            Intrinsics.checkNotNullParameter(eventData, eventDataLabel)
            Intrinsics.checkNotNullParameter(payload, payloadLabel)
            return payload
        }
    }

    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            InstrumentManager.start()
        }
    }

    override fun then(filterResult: FeatureResult?): Task<Void?> {
        return Tasks.forResult(null)
    }
}
