/*
 * Holds the compare screen's preference setup: a DataStore delegate obtained from the name
 * "edit_compare" with the arguments null and 14, and one Boolean key, "isTipShowed".
 */
package com.elvalia.facelib.ui.views.compare;

import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class ComparePreferences {
    /**
     * Holds one property reference, built from this class, for a dataStore getter that takes a
     * Context and returns a DataStore.
     */
    public static final KProperty<Object>[] delegatedProperties = {InfoUtils.propertyReference(ComparePreferences.class,
            "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};

    /** Preferences store backing the compare screen. */
    @NotNull
    public static final PreferenceDataStoreSingletonDelegate dataStoreDelegate = androidx.datastore.preferences.PreferenceDataStoreDelegateKt.a("edit_compare", null, 14);

    /**
     * GenderSwapPreferences uses the same key name, but its store is named "gender_swap".
     */
    @NotNull
    public static final Preferences.Key<Boolean> tipShowedKey = PreferencesKeys.booleanKey("isTipShowed");
}
