/*
 * Handles LIGHT_FX deep links by copying the filterId parameter into LightFxDeepLinkData.
 */
package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class LightFxDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Unlike the FILTER mapper, an absent filterId is not turned into an empty string but
        // stays null.
        val filterId = deepLinkObject.getParam("filterId")
        return DeepLinkResult.LightFxDeepLinkData(filterId = filterId)
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.LIGHT_FX
    }
}
