package com.elvalia.melsavel.rate

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.elvalia.remoteconfiglib.ConfigSource
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigManager2
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.remoteconfiglib.SyncStatus
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rate dialog's rule after a share: remote config "rate_dialog_config" decides the share of
 * users; a SIM must be present and the dialog must not have been shown before.
 */
@RunWith(RobolectricTestRunner::class)
class RateDialogRuleTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun publishRateConfig(json: String) {
        FirebaseApp.initializeApp(app)
        FirebaseRemoteConfig.publishedTemplate = mapOf("rate_dialog_config" to json)
        val config = RemoteConfigManagerImpl(app, RemoteConfigManager2.Builder(app).defaultsHolder, ConfigSource.Remote, null)
        runBlocking { config.syncStatus.first { it != SyncStatus.PROCESSING } }
        RemoteConfigManager.config = config
        // The helper keeps the config it read once per process; each test starts from a fresh read.
        val delegate = RateDialogHelper::class.java.getDeclaredField("rateConfigProvider\$delegate")
        delegate.isAccessible = true
        ((delegate.get(RateDialogHelper) as Lazy<*>).value as RateConfigHolder).rateConfig = null
    }

    private fun setSimState(state: Int) {
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimState(state)
    }

    @Before
    fun setUp() {
        app.getSharedPreferences("rateDialogHelper2", Context.MODE_PRIVATE).edit().clear().commit()
    }

    @Test
    fun shownWithSimOnceWhenConfigLetsEveryoneIn() {
        publishRateConfig("{\"showPercentage\":100}")

        setSimState(TelephonyManager.SIM_STATE_ABSENT)
        assertFalse(RateDialogHelper.shouldShowRateDialog(app))

        setSimState(TelephonyManager.SIM_STATE_READY)
        assertTrue(RateDialogHelper.shouldShowRateDialog(app))

        // Once the dialog was shown (the helper writes this flag before showing it), never again.
        app.getSharedPreferences("rateDialogHelper2", Context.MODE_PRIVATE).edit()
            .putBoolean("RATE_SHOWED_KEY", true).commit()
        assertFalse(RateDialogHelper.shouldShowRateDialog(app))
    }

    @Test
    fun zeroPercentNeverShows() {
        publishRateConfig("{\"showPercentage\":0}")
        setSimState(TelephonyManager.SIM_STATE_READY)

        repeat(20) { assertFalse(RateDialogHelper.shouldShowRateDialog(app)) }
    }
}
