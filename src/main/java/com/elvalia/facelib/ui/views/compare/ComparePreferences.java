package com.elvalia.facelib.ui.views.compare;

import androidx.datastore.preferences.b_2;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the compare screen's DataStore delegate and the key recording whether its tip was shown.
 */
public final class ComparePreferences {
    public static final KProperty<Object>[] delegatedProperties = {InfoUtils.propertyReference(ComparePreferences.class,
            "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};

    /** Preferences store backing the compare screen. */
    @NotNull
    public static final b_2 dataStoreDelegate = androidx.datastore.preferences.a_2.a("edit_compare", null, 14);

    /**
     * Same key name as in GenderSwapPreferences; the separate "edit_compare" store keeps the two
     * values apart.
     */
    @NotNull
    public static final Preferences.Key<Boolean> tipShowedKey = PreferencesKeys.booleanKey("isTipShowed");
}
