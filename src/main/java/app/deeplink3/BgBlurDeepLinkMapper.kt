/*
 * Recognises deep links of type BG_BLUR and maps each one to the single BgBlurDeepLinkData result,
 * ignoring every parameter the link carries.
 */
package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class BgBlurDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.BgBlurDeepLinkData
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.BG_BLUR
    }
}
