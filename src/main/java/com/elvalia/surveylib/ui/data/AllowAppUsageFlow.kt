/*
 * Turns a stream of preferences snapshots into a stream of the allow-app-usage flag, and reads an
 * unset key as false.
 */
package com.elvalia.surveylib.ui.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AllowAppUsageFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            collector.emit(
                preferences[SurveyPreferences.allowAppUsageKey] ?: false
            )
        }
    }
}
