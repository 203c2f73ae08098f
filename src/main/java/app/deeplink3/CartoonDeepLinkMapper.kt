package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType

class CartoonDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The "type" values of the cartoon links in DeepLinks; any other value stays null.
        val cartoonType = when (deepLinkObject.getParam("type")) {
            "default" -> DeepLinkCartoonType.Default()
            "caricature" -> DeepLinkCartoonType.Caricature()
            "animal" -> DeepLinkCartoonType.Animal()
            "profile_pic" -> DeepLinkCartoonType.ProfilePicture()
            else -> null
        }
        return DeepLinkResult.CartoonDeepLinkData(cartoonType)
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.CARTOON_LIB
    }
}
