package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

class SegmentationDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // "tab" picks spiral, background or motion; a missing or unknown tab keeps the default.
        val segmentationType = deepLinkObject.getParam("tab")?.let { tab ->
            DeepLinkSegmentationType.values().find { it.segmentationTypeName == tab }
        } ?: DeepLinkResult.SegmentationDeepLinkData().segmentationType

        return DeepLinkResult.SegmentationDeepLinkData(
            segmentationType = segmentationType,
            backgroundId = deepLinkObject.getParam("backgroundId"),
            spiralId = deepLinkObject.getParam("spiralId"),
            hasMotion = deepLinkObject.getParam("hasMotion")?.toBooleanStrictOrNull(),
            hasBlur = deepLinkObject.getParam("hasBlur")?.toBooleanStrictOrNull()
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.SEGMENTATION
    }
}
