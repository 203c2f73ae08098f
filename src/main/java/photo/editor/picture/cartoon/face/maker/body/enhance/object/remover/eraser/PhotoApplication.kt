/*
 * Supplies the settings the SuperAppApplication base asks for. These are the analytics config, a
 * single reminder paywall type, empty interceptor lists, an app check config keyed on the package
 * name, and a paywall offering one yearly trial product. The extra data provider reads the
 * AppsFlyer id and the session count fresh each time they are requested.
 */
package photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser

import appconfig.AnalyticsConfig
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
     * Each getter below builds a new object on every call.
     */
    override fun getAppConfig() = AnalyticsConfig()
    override fun getPaywallTypeList(): ArrayList<PaywallType> = arrayListOf(PaywallType.ReminderPaywallType())
    override fun getInterceptors(): List<Nothing> = listOf()
    override fun getBillingInterceptors(): List<Nothing> = listOf()
    override fun getAppCheckConfig() = AppCheckConfig(applicationContext.packageName)

    override fun getPaywallConfig() = PaywallLibConfig(
            PaywallProductInfo.ReminderPaywallProductInfo("yearly_trial")
        )

    override fun getBillingUILibExtraDataProvider(): ExtraDataProvider =
        object : ExtraDataProvider {
            override val appsFlyerUid: String?
                get() = AppsFlyerLib.getInstance().getAppsFlyerUID(this@PhotoApplication)

            override suspend fun getSessionCount(): Int {
                // Suspends until the session flow emits, then converts the first value's count to
                // Int; first() throws if the flow ends without emitting.
                return AnalyticsEventBox.sessionFlow().first().sessionCount.toInt()
            }
        }

    override fun setupLibraries() = Unit

    override fun setupUserProperties() = Unit
}
