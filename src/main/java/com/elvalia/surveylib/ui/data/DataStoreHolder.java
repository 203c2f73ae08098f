/*
 * Holds one shared, settable static DataStore of survey selection data.
 */
package com.elvalia.surveylib.ui.data;

import androidx.datastore.core.DataStore;

public final class DataStoreHolder {

    public static DataStore<SurveyLibSelectionData> store;
}
