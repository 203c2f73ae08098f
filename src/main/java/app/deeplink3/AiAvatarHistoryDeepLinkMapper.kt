/*
 * Handles deep links of type AI_AVATAR_HISTORY by reading collectionId and path into the same
 * AiAvatarDeepLinkData that the AI_AVATAR mapper builds.
 */
package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class AiAvatarHistoryDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val collectionId = deepLinkObject.getParam("collectionId")
        val originPath = deepLinkObject.getParam("path")
        // The result type carries no field saying the link came from the history type.
        return DeepLinkResult.AiAvatarDeepLinkData(
            collectionId = collectionId,
            originPath = originPath
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.AI_AVATAR_HISTORY
    }
}
