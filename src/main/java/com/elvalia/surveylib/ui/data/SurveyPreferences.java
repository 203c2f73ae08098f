/*
 * Declares the survey library's preferences DataStore, named surveylib_source, as a Context
 * property delegate with no corruption handler and no migrations. Its scope runs on the IO
 * dispatcher under a SupervisorJob, so one failed child job does not cancel the others. The file
 * also defines the boolean key read from that store.
 */
package com.elvalia.surveylib.ui.data;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

public final class SurveyPreferences {

    /**
     * Holds one Kotlin property reference, for a Context extension that returns a DataStore, which
     * is passed as the KProperty argument when the delegate is read.
     */
    public static final KProperty<?>[] $$delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(
                    SurveyPreferences.class,
                    "dataStorePreferences",
                    "getDataStorePreferences(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
                    1
            ))
    };

    // preferences
    @NotNull
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> surveySourceStore = PreferenceDataStoreDelegateKt.preferencesDataStore("surveylib_source",
            null,
            context -> CollectionsKt.emptyList(),
            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));


    /**
     * Reading this key yields null when it was never written, so readers need a default.
     */
    @NotNull
    public static final Preferences.Key<Boolean> allowAppUsageKey = PreferencesKeys.booleanKey("allowAppUsage");

}
