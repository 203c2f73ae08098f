package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult

/**
 * One link of the deep-link handler chain: says whether it takes a parsed link and maps it to its
 * result.
 */
interface CollectionIndexGuard {
    fun matches(deepLinkObject: DeepLinkObject): Boolean

    fun map(deepLinkObject: DeepLinkObject): DeepLinkResult
}
