/*
 * Handles FACE_EDITOR deep links by copying several string parameters into FaceEditorDeepLinkData,
 * turning one into a flag and another into a list.
 */
package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class FaceEditorDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val categoryId = deepLinkObject.getParam("categoryId")
        // These keys are spelled with a capital "ID", unlike "categoryId" above.
        val filterId = deepLinkObject.getParam("filterID")
        val variantId = deepLinkObject.getParam("variantID")
        val gender = deepLinkObject.getParam("gender")
        // Allowed unless explicitly set to "false"
        val allowMainCategoryUsage =
            deepLinkObject.getParam("allowMainCategoryUsage") != "false"
        // For "a,b" this gives ["a", "b"]. Split keeps empty and untrimmed pieces, so "a, ,b"
        // gives ["a", " ", "b"], and an absent parameter leaves the list null.
        val mainCategories = deepLinkObject.getParam("mainCategories")
            ?.split(",")

        return DeepLinkResult.FaceEditorDeepLinkData(
            categoryId = categoryId,
            filterId = filterId,
            variantId = variantId,
            gender = gender,
            allowMainCategoryUsage = allowMainCategoryUsage,
            mainCategories = mainCategories
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.FACE_EDITOR
    }
}
