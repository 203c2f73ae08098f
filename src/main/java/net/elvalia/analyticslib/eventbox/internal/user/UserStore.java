/*
 * Declares static handles for a preferences DataStore file named analytics_user and its three
 * typed keys: strings under user_id and user_properties, and a boolean under is_user_id_migrated.
 */
package net.elvalia.analyticslib.eventbox.internal.user;

import androidx.datastore.preferences.core.Preferences;

import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class UserStore {

    // Reflection handle for the delegated "dataStore" property.
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{InfoUtils.propertyReference(UserStore.class,
            "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};

    /**
     * Held in a static field, so the delegate for analytics_user is created once with the class
     * and shared by every access.
     */
    @NotNull
    public static final androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate dataStore = androidx.datastore.preferences.PreferenceDataStoreDelegateKt.a("analytics_user",
            null, 14);

    /**
     * These names are what is saved on disk; changing one strands values already stored under the
     * old name.
     */
    @NotNull
    public static final Preferences.Key<String> userIdKey = androidx.datastore.preferences.core.PreferencesKeys.stringKey("user_id");
    @NotNull
    public static final Preferences.Key<String> userPropertiesKey = androidx.datastore.preferences.core.PreferencesKeys.stringKey("user_properties");
    @NotNull
    public static final Preferences.Key<Boolean> userIdMigratedKey = androidx.datastore.preferences.core.PreferencesKeys.booleanKey("is_user_id_migrated");
}
