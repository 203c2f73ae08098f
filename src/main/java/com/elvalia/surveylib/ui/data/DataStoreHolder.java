package com.elvalia.surveylib.ui.data;

import androidx.datastore.core.SingleProcessDataStore;

public final class DataStoreHolder {

    /**
     * Null until assigned; every reader shares whichever store was set last.
     */
    public static SingleProcessDataStore store;
}
