/*
 * Recognises deep links of type APP_SETTINGS and maps each one to the single
 * AppSettingsDeepLinkData result, ignoring every parameter the link carries.
 */
package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class AppSettingsDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.AppSettingsDeepLinkData
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.APP_SETTINGS
    }
}
