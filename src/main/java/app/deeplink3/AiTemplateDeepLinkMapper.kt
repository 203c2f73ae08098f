/*
 * Handles AI_TEMPLATE deep links by turning two string parameters into enum values for
 * AiTemplateDeepLinkData. Each value has a fallback, so map always returns a result.
 */
package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.deeplinklib.model.aitemplate.DeeplinkAiTemplateFaceDetectionType

class AiTemplateDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val templateTypeValue = deepLinkObject.getParam("aiTemplateType")

        // Names match exactly and case-sensitively. "roastMyStyle" gives RoastMyStyle, while
        // "RoastMyStyle", an unknown name or a missing parameter all give ColorAnalysis.
        val deepLinkAiTemplateType = when(templateTypeValue) {
            "thisOrThat" -> DeepLinkAiTemplateType.ThisOrThat
            "roastMyStyle" -> DeepLinkAiTemplateType.RoastMyStyle
            "colorAnalysis" -> DeepLinkAiTemplateType.ColorAnalysis
            "categoryIs" -> DeepLinkAiTemplateType.CategoryIs
            else -> DeepLinkAiTemplateType.ColorAnalysis
        }

        val faceDetectionTypeValue = deepLinkObject.getParam("faceDetectionType")

        // The text is compared with each entry's detectionType and the first equal one wins; the
        // elvis covers both a missing parameter and no match, giving MULTIPLE.
        val deeplinkAiTemplateFaceDetectionType: DeeplinkAiTemplateFaceDetectionType = faceDetectionTypeValue?.let { faceDetectionType ->
            DeeplinkAiTemplateFaceDetectionType.entries.firstOrNull { it.detectionType == faceDetectionType }
        } ?: DeeplinkAiTemplateFaceDetectionType.MULTIPLE

        return DeepLinkResult.AiTemplateDeepLinkData(
            aiTemplateType = deepLinkAiTemplateType,
            faceDetectionType = deeplinkAiTemplateFaceDetectionType
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.AI_TEMPLATE
    }
}
