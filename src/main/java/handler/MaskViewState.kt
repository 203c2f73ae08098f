/*
 * Builds a fixed, ordered list of deep-link mappers, with one new instance of each of the
 * thirty-one imported mapper classes. The list is typed as CollectionIndexGuard. Each
 * MaskViewState makes its own instances, and the list is created once, when the object is
 * constructed.
 */
package handler

import app.deeplink3.AiAvatarDeepLinkMapper
import app.deeplink3.AiAvatarHistoryDeepLinkMapper
import app.deeplink3.AiTemplateDeepLinkMapper
import app.deeplink3.AppSettingsDeepLinkMapper
import app.deeplink3.BgBlurDeepLinkMapper
import app.deeplink3.BgEraserDeepLinkMapper
import app.deeplink3.BgMixerDeepLinkMapper
import app.deeplink3.CartoonDeepLinkMapper
import app.deeplink3.CollageDeepLinkMapper
import app.deeplink3.CollectionIndexGuard
import app.deeplink3.DuotoneDeepLinkMapper
import app.deeplink3.EditDeepLinkMapper
import app.deeplink3.EnhancementDeepLinkMapper
import app.deeplink3.FaceEditorDeepLinkMapper
import app.deeplink3.FilterDeepLinkMapper
import app.deeplink3.FitDeepLinkMapper
import app.deeplink3.HairColorDeepLinkMapper
import app.deeplink3.LightFxDeepLinkMapper
import app.deeplink3.MagicDeepLinkMapper
import app.deeplink3.MakeUpDeepLinkMapper
import app.deeplink3.MirrorDeepLinkMapper
import app.deeplink3.SketchDeepLinkMapper
import app.deeplink3.PortraitDeepLinkMapper
import app.deeplink3.DripDeepLinkMapper
import app.deeplink3.NativeGalleryDeepLinkMapper
import app.deeplink3.NorbeVelDeepLinkMapper
import app.deeplink3.PopArtDeepLinkMapper
import app.deeplink3.PosterDeepLinkMapper
import app.deeplink3.SyvaVexDeepLinkMapper
import app.deeplink3.RemoveObjectDeepLinkMapper
import app.deeplink3.SegmentationDeepLinkMapper
import app.deeplink3.SubscriptionDeepLinkMapper

/**
 * The deep-link handler chain: one mapper per deep-link type that has a result. DeepLinkManager
 * asks them in this order and keeps the first that matches.
 */
class MaskViewState {
    /**
     * Position is the only priority: because the first match wins, a mapper placed earlier shadows
     * any later mapper that matches the same link. For example, subscription links are tried
     * before every feature mapper, and AiAvatarDeepLinkMapper is tried before
     * AiAvatarHistoryDeepLinkMapper. A new mapper must go where its matches should take
     * precedence. listOf gives a read-only List, so the chain can't be changed after construction.
     */
    val handlers: List<CollectionIndexGuard> = listOf(
        SubscriptionDeepLinkMapper(),
        CartoonDeepLinkMapper(),
        NorbeVelDeepLinkMapper(),
        RemoveObjectDeepLinkMapper(),
        EditDeepLinkMapper(),
        FilterDeepLinkMapper(),
        SegmentationDeepLinkMapper(),
        FaceEditorDeepLinkMapper(),
        AppSettingsDeepLinkMapper(),
        CollageDeepLinkMapper(),
        EnhancementDeepLinkMapper(),
        AiTemplateDeepLinkMapper(),
        AiAvatarDeepLinkMapper(),
        AiAvatarHistoryDeepLinkMapper(),
        BgBlurDeepLinkMapper(),
        BgEraserDeepLinkMapper(),
        BgMixerDeepLinkMapper(),
        FitDeepLinkMapper(),
        HairColorDeepLinkMapper(),
        LightFxDeepLinkMapper(),
        MagicDeepLinkMapper(),
        MakeUpDeepLinkMapper(),
        MirrorDeepLinkMapper(),
        SketchDeepLinkMapper(),
        PortraitDeepLinkMapper(),
        DripDeepLinkMapper(),
        NativeGalleryDeepLinkMapper(),
        DuotoneDeepLinkMapper(),
        PopArtDeepLinkMapper(),
        PosterDeepLinkMapper(),
        SyvaVexDeepLinkMapper()
    )
}
