/*
 * Handles deep links of type AI_AVATAR: matches accepts only that type, and map copies the
 * collectionId and path parameters into AiAvatarDeepLinkData.
 */
package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class AiAvatarDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Values are passed through unchanged, so an absent parameter stays null.
        val collectionId = deepLinkObject.getParam("collectionId")
        val originPath = deepLinkObject.getParam("path")
        return DeepLinkResult.AiAvatarDeepLinkData(
            collectionId = collectionId, originPath = originPath
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.AI_AVATAR
    }
}
