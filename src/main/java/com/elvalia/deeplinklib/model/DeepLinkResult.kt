/*
 * Models every destination a deep link can resolve to as one sealed hierarchy, so a `when` over
 * DeepLinkResult is exhaustive and adding a subtype forces each such `when` to handle it.
 * Destinations with no parameters are data objects, compared by type; those with parameters are
 * data classes, where a null field means the link left that value out. @Parcelize writes only
 * primary-constructor properties into the parcel, so a property declared in a class body is
 * recomputed after unparceling rather than carried.
 */
package com.elvalia.deeplinklib.model

import android.os.Parcelable
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.deeplinklib.model.aitemplate.DeeplinkAiTemplateFaceDetectionType
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import kotlinx.parcelize.Parcelize

/**
 * What a parsed deep link asks for. Each subtype carries the values its feature reads; results
 * travel in bundles, so every subtype is Parcelable.
 */
sealed class DeepLinkResult : Parcelable {

    /**
     * source is non-null with no default, so this subtype cannot be built for a link that lacks
     * it.
     */
    @Parcelize
    data class SubscriptionDeepLinkData(val source: String) : DeepLinkResult()

    @Parcelize
    data class CartoonDeepLinkData(val cartoonType: DeepLinkCartoonType?) : DeepLinkResult()

    /**
     * A data object has one instance and a generated toString, so it can be matched directly in a
     * `when` and logs by its name.
     */
    @Parcelize
    data object NorbeVelDeepLinkData : DeepLinkResult()

    @Parcelize
    data object RemoveObjectDeepLinkData : DeepLinkResult()

    @Parcelize
    data object EnhancementDeepLinkData : DeepLinkResult()

    @Parcelize
    data object EditDeepLinkData : DeepLinkResult()

    @Parcelize
    data object CollageDeepLinkData : DeepLinkResult()

    @Parcelize
    data object AppSettingsDeepLinkData : DeepLinkResult()

    /**
     * Every field has a default, so FaceEditorDeepLinkData() with no arguments is valid;
     * allowMainCategoryUsage starts true, and isUnlocked is Boolean? so null, meaning not given,
     * stays apart from false.
     */
    @Parcelize
    data class FaceEditorDeepLinkData(
        val categoryId: String? = null,
        val filterId: String? = null,
        val variantId: String? = null,
        val gender: String? = null,
        val allowMainCategoryUsage: Boolean = true,
        val mainCategories: List<String>? = null,
        val isUnlocked: Boolean? = null,
        val segment: String? = null
    ) : DeepLinkResult()

    /**
     * Neither type is nullable or defaulted, so both must be resolved before this subtype can
     * exist.
     */
    @Parcelize
    data class AiTemplateDeepLinkData(
        val aiTemplateType: DeepLinkAiTemplateType,
        val faceDetectionType: DeeplinkAiTemplateFaceDetectionType
    ) : DeepLinkResult()

    @Parcelize
    data class AiAvatarDeepLinkData(
        val collectionId: String?,
        val originPath: String?
    ) : DeepLinkResult()

    /**
     * A plain class with no properties: equality is by identity, so two instances are never equal
     * and it is matched with `is`.
     */
    @Parcelize
    class HairColorDeepLinkData() : DeepLinkResult()

    /**
     * With no type in the link, filterType is FILTER and selectedTab is FILTER's filterTypeName;
     * selectedTab lives in the body, so it is not parcelled but read again from filterType.
     */
    @Parcelize
    data class FilterDeepLinkData(
        val filterType: DeepLinkFilterType = DeepLinkFilterType.FILTER,
        val filterId: String? = null,
        val glitchId: String? = null,
        val overlayId: String? = null
    ) : DeepLinkResult() {
        /**
         * Name of the tab the filter screen opens on.
         */
        val selectedTab: String
            get() = filterType.filterTypeName
    }

    /**
     * hasMotion and hasBlur are Boolean?, keeping not set (null) apart from false;
     * segmentationType falls back to SPIRAL.
     */
    @Parcelize
    data class SegmentationDeepLinkData(
        val segmentationType: DeepLinkSegmentationType = DeepLinkSegmentationType.SPIRAL,
        val backgroundId: String? = null,
        val spiralId: String? = null,
        val hasMotion: Boolean? = null,
        val hasBlur: Boolean? = null
    ) : DeepLinkResult()

    /**
     * The drip tab to open and the background and drip to preselect.
     */
    @Parcelize
    data class DripDeepLinkData(
        val dripType: DeepLinkDripType = DeepLinkDripType.OVERLAY,
        val backgroundId: String? = null,
        val dripId: String? = null
    ) : DeepLinkResult()

    /**
     * Only text is required; every style value, colors and shadow numbers included, stays a
     * nullable String, so each reader converts it and handles null itself.
     */
    @Parcelize
    data class TextDeepLinkData(
        val text: String,
        val fontId: String?,
        val textColor: String?,
        val strokeColor: String?,
        val backgroundColor: String?,
        val shadowColor: String?,
        val shadowBlur: String?,
        val shadowHorizontal: String?,
        val shadowVertical: String?,
        val alignment: String?
    ) : DeepLinkResult()

    /**
     * mirrorId is an Int?, unlike the String? ids of the single-value subtypes that follow.
     */
    @Parcelize
    data class MirrorDeepLinkData(val mirrorId: Int?) : DeepLinkResult()

    @Parcelize
    data class LightFxDeepLinkData(val filterId: String?) : DeepLinkResult()

    @Parcelize
    data class MagicDeepLinkData(val magicItemId: String?) : DeepLinkResult()

    @Parcelize
    data class PosterDeepLinkData(val posterType: String?) : DeepLinkResult()

    @Parcelize
    data class SyvaVexDeepLinkData(val maskId: String?) : DeepLinkResult()

    @Parcelize
    data class CysaTixDeepLinkData(val itemId: String?) : DeepLinkResult()

    @Parcelize
    data class DuotoneDeepLinkData(val itemId: String?) : DeepLinkResult()

    @Parcelize
    data object CropDeepLinkData : DeepLinkResult()

    @Parcelize
    data object TransformDeepLinkData : DeepLinkResult()

    @Parcelize
    data object FitDeepLinkData : DeepLinkResult()

    @Parcelize
    data object StickerDeepLinkData : DeepLinkResult()

    @Parcelize
    data object PortraitDeepLinkData : DeepLinkResult()

    @Parcelize
    data object SketchDeepLinkData : DeepLinkResult()

    @Parcelize
    data object BgBlurDeepLinkData : DeepLinkResult()

    @Parcelize
    data object BgMixerDeepLinkData : DeepLinkResult()

    @Parcelize
    data object BgEraserDeepLinkData : DeepLinkResult()

    @Parcelize
    data object MakeUpDeepLinkData : DeepLinkResult()

    @Parcelize
    data object NativeGalleryDeepLinkData : DeepLinkResult()

    /**
     * A link that no handler accepted: the raw string and its parsed object.
     */
    @Parcelize
    data class UndefinedDeepLinkData(
        val deepLink: String,
        val deepLinkObject: DeepLinkObject
    ) : DeepLinkResult()
}
