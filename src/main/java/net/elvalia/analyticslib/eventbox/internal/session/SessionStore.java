/*
 * Declares static handles for a preferences DataStore file named session_preferences and its two
 * typed keys: a long under sessionCount and a boolean under isSessionCountMigrated.
 */
package net.elvalia.analyticslib.eventbox.internal.session;

import androidx.datastore.preferences.core.Preferences;

import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class SessionStore {

    // Reflection handle for the delegated "dataStore" property.
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{InfoUtils.propertyReference(SessionStore.class,
            "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};

    /**
     * Held in a static field, so the delegate for this file is created once with the class and
     * shared by every access.
     */
    @NotNull
    public static final androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate dataStore = androidx.datastore.preferences.PreferenceDataStoreDelegateKt.a("session_preferences",
            null, 14);

    /**
     * Key names are what is saved on disk; renaming one leaves values already stored under the old
     * name unread.
     */
    @NotNull
    public static final Preferences.Key<Long> sessionCountKey = androidx.datastore.preferences.core.PreferencesKeys.longKey("sessionCount");

    @NotNull
    public static final Preferences.Key<Boolean> migratedKey = androidx.datastore.preferences.core.PreferencesKeys.booleanKey("isSessionCountMigrated");
}
