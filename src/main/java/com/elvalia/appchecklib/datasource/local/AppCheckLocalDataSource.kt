/*
 * Persists acquisition data in a JSON-file DataStore through a serializer. Writes either replace
 * the stored value or reset it to defaults.
 */
package com.elvalia.appchecklib.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

internal class AppCheckLocalDataSource(
    val appContext: Context
) {

    private val Context.appCheckDataStore: DataStore<AcquisitionData> by dataStore(
        fileName = "app_check_data.json", serializer = AcquisitionDataSerializer()
    )

    /**
     * The current contents are ignored; the stored value becomes the argument, which is returned
     * once written.
     */
    suspend fun saveAppCheckData(appCheckLocalData: AcquisitionData): AcquisitionData {
        return appContext.appCheckDataStore.updateData {
            appCheckLocalData
        }
    }

    suspend fun resetAppCheckData() {
        appContext.appCheckDataStore.updateData {
            AcquisitionData()
        }
    }

}
