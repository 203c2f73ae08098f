package com.elvalia.preferenceslib

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The cloud-processing consent as the face editor reaches it: through the shared PreferencesLib.
 */
@RunWith(RobolectricTestRunner::class)
class RuntimePermissionPreferencesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun consentIsMissingUntilGrantedThenKept() = runBlocking {
        if (PreferencesLib.instance == null) PreferencesLib.instance = PreferencesLib(app)
        val preferences = PreferencesLib.instance!!.runtimePermissionPreferences.value

        assertFalse(preferences.isCloudPermissionGranted().first())

        preferences.setCloudPermissionGranted()

        assertTrue(preferences.isCloudPermissionGranted().first())
        // a second reader of the same shared preferences sees the stored consent
        assertTrue(PreferencesLib(app).runtimePermissionPreferences.value.isCloudPermissionGranted().first())
    }
}
