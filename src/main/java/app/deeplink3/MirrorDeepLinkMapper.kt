package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class MirrorDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing mirrorId becomes an empty string, which, like any non-number, gives a null id.
        val mirrorId = deepLinkObject.getParam("mirrorId").orEmpty()

        return DeepLinkResult.MirrorDeepLinkData(mirrorId = mirrorId.toIntOrNull())
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.MIRROR
    }
}
