package com.elvalia.surveylib.ui.data;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class SurveyPreferences {

    /**
     * Property reference for the dataStorePreferences extension on Context; its name and JVM
     * signature must match that getter.
     */
    public static final KProperty<Object>[] $$delegatedProperties = {
            InfoUtils.propertyReference(
                    SurveyPreferences.class,
                    "dataStorePreferences",
                    "getDataStorePreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
                    1
            )
    };

    // preferences
    @NotNull
    public static final androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate surveySourceStore = androidx.datastore.preferences.PreferenceDataStoreDelegateKt.a("surveylib_source",
            null,
            14);


    /**
     * Boolean key; reading it from the preferences gives null until a value is stored.
     */
    @NotNull
    public static final Preferences.Key<Boolean> allowAppUsageKey = PreferencesKeys.booleanKey("allowAppUsage");

}
