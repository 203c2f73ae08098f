package photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser

import analytics.AnalyticsConfig
import com.appsflyer.AppsFlyerLib
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.paywalllib.PaywallLibConfig
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.superapplib.SuperAppApplication
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import paywall.ExtraDataProvider
import paywall.PaywallType

class PhotoApplication : SuperAppApplication() {

    /**
     * Each property below has a getter only, so every read builds a new object.
     */
    override val appConfig
        get() = AnalyticsConfig()
    override val paywallTypeList: ArrayList<PaywallType>
        get() = arrayListOf(PaywallType.ReminderPaywallType())
    override val interceptors: List<Nothing>
        get() = listOf()
    override val billingInterceptors: List<Nothing>
        get() = listOf()
    override val appCheckConfig
        get() = AppCheckConfig(applicationContext.packageName)

    /**
     * Offers the yearly_trial product through the reminder paywall.
     */
    override val paywallConfig
        get() = PaywallLibConfig(
            PaywallProductInfo.ReminderPaywallProductInfo("yearly_trial"),
            6
        )

    override fun getBillingUILibExtraDataProvider(): ExtraDataProvider =
        object : ExtraDataProvider {
            // Asks AppsFlyer on every read; no value is cached here.
            override val appsFlyerUid: String?
                get() = AppsFlyerLib.getInstance().getAppsFlyerUID(this@PhotoApplication)

            // Suspends until the session flow emits, then uses only that first value.
            override suspend fun getSessionCount(): Int {
                return AnalyticsEventBox.sessionFlow().first().sessionCount.toInt()
            }
        }

    /**
     * Both override without calling super, so the base setup steps do not run.
     */
    override fun setupLibraries() = Unit

    override fun setupUserProperties() = Unit
}
