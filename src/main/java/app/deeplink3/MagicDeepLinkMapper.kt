/*
 * Handles MAGIC deep links by reading the styleId parameter and passing it positionally to
 * MagicDeepLinkData; an absent styleId is passed on as null.
 */
package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class MagicDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val styleId = deepLinkObject.getParam("styleId")
        return DeepLinkResult.MagicDeepLinkData(styleId)
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.MAGIC
    }
}
