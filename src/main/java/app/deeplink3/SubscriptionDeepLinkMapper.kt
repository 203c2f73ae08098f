package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class SubscriptionDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The paywall source comes from the "source" parameter; a link without one gives "".
        val source = deepLinkObject.getParam("source").orEmpty()
        return DeepLinkResult.SubscriptionDeepLinkData(source)
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.SUBSCRIPTION
    }
}
