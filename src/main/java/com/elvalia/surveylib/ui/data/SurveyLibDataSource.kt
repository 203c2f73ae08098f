/*
 * Keeps the survey library's saved state in two stores: a preferences store for the
 * allow-app-usage flag, and a JSON file store for the user's survey selections. The flag is
 * exposed as a flow through AllowAppUsageFlow. The selection store is opened on the first access
 * of dataStoreLazy.
 */
package com.elvalia.surveylib.ui.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

internal class SurveyLibDataSource(context: Context) {

    companion object {
        var instance: SurveyLibDataSource? = null
    }

    private val appContext = context.applicationContext

    val dataStoreLazy: Lazy<DataStore<SurveyLibSelectionData>> = lazy {
        // The selection store is shared process-wide and created only once
        if (DataStoreHolder.store == null) {
            // If the file's content can't be read, the store replaces it with EMPTY instead of
            // failing. File I/O runs on Dispatchers.IO, and the SupervisorJob stops one failed
            // child from cancelling the others.
            DataStoreHolder.store = DataStoreFactory.create(
                serializer = SurveySelectionSerializer(),
                corruptionHandler = ReplaceFileCorruptionHandler(
                    produceNewData = { SurveyLibSelectionData.EMPTY }
                ),
                scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                produceFile = { appContext.dataStoreFile(fileName = "survey_lib_selection_v1.json") }
            )
        }

        DataStoreHolder.store!!
    }

    private val preferencesStore: DataStore<Preferences> =
        SurveyPreferences.surveySourceStore.getValue(context, SurveyPreferences.`$$delegatedProperties`[0])

    /**
     * Whether the survey has let the user into the app; false until setAllowAppUsage ran.
     */
    val allowAppUsage: Flow<Boolean> = AllowAppUsageFlow(preferencesStore.data)

    /**
     * This only ever writes true, and nothing here sets the flag back to false.
     */
    suspend fun setAllowAppUsage() {
        preferencesStore.edit { preferences ->
            preferences[SurveyPreferences.allowAppUsageKey] = true
        }
    }

    /**
     * Replaces the whole stored list with the map's entries as pairs, in HashMap iteration order,
     * which is not insertion order. An empty map stores an empty list.
     */
    suspend fun setSurveySelectionData(map: HashMap<String, String>) {
        dataStoreLazy.value.updateData {
            it.copy(surveySelectionData = map.entries.map { entry -> entry.toPair() })
        }
    }

}
