/*
 * Builds the one kotlinx.serialization Json instance used to decode template payloads. A
 * serializers module registers the concrete subclasses of the template group item type, and of the
 * item types nested in carousel, tools, features, horizontal and horizontal-square groups.
 * Decoding picks a subclass by matching each object's "type" field against the registered serial
 * names. The item families fall back to an Unknown class for unmatched types, but the group item
 * family has no fallback, so an unmatched group type makes decoding throw. The Json builder reads
 * serializersModule, so that property must stay declared above json.
 */
package com.elvalia.homepagetemplatelib.internal.json

import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.BannerJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

internal class JsonModule {

    /**
     * Kept private and used only to configure json below; these registrations decide which JSON
     * objects can be decoded into polymorphic fields.
     */
    private val serializersModule =
        SerializersModule {
            // Every supported group type must be listed here, because without a
            // defaultDeserializer an unregistered "type" value throws a SerializationException for
            // the whole payload instead of being skipped.
            polymorphic(TemplateJsonDataModel.TemplateGroupItemJsonData::class) {
                subclass(CarouselJsonData::class, CarouselJsonData.serializer())
                subclass(ToolsJsonData::class, ToolsJsonData.serializer())
                subclass(HorizontalJsonData::class, HorizontalJsonData.serializer())
                subclass(HorizontalSquareJsonData::class, HorizontalSquareJsonData.serializer())
                subclass(FeaturesJsonData::class, FeaturesJsonData.serializer())
                subclass(BannerJsonData::class, BannerJsonData.serializer())
                subclass(
                    TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardItemWithTransitiveImagesJsonData::class,
                    TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardItemWithTransitiveImagesJsonData.serializer()
                )
                subclass(
                    TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardItemWithMotionImagesJsonData::class,
                    TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardItemWithMotionImagesJsonData.serializer()
                )
            }


            // Carousel items are a separate polymorphic base, so the same discriminator value can
            // resolve to different subclasses here and in the other families.
            polymorphic(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData::class) {
                subclass(
                    CarouselJsonData.CarouselItemJsonData.StaticImageItemJsonData::class,
                    CarouselJsonData.CarouselItemJsonData.StaticImageItemJsonData.serializer()
                )
                subclass(
                    CarouselJsonData.CarouselItemJsonData.AnimatedImage::class,
                    CarouselJsonData.CarouselItemJsonData.AnimatedImage.serializer()
                )
                subclass(
                    CarouselJsonData.CarouselItemJsonData.BeforeAfterImage::class,
                    CarouselJsonData.CarouselItemJsonData.BeforeAfterImage.serializer()
                )
                subclass(
                    CarouselJsonData.CarouselItemJsonData.CrossPromo::class,
                    CarouselJsonData.CarouselItemJsonData.CrossPromo.serializer()
                )
                subclass(
                    CarouselJsonData.CarouselItemJsonData.AdsJsonData::class,
                    CarouselJsonData.CarouselItemJsonData.AdsJsonData.serializer()
                )
                // Carousel items whose "type" matches none of the subclasses above decode as
                // UnknownCarouselItemJsonData instead of throwing, so one unsupported item does not fail
                // the whole payload.
                defaultDeserializer { CarouselJsonData.CarouselItemJsonData.UnknownCarouselItemJsonData.serializer() }
            }


            // Tools, features, horizontal and horizontal-square items follow the same rule: an
            // unknown "type" maps to that family's Unknown item.
            polymorphic(ToolsJsonData.ToolsItemJsonData::class) {
                // Icon is the only registered tools item, so any other "type" inside a tools group
                // decodes as Unknown.
                subclass(
                    ToolsJsonData.ToolsItemJsonData.Icon::class,
                    ToolsJsonData.ToolsItemJsonData.Icon.serializer()
                )
                defaultDeserializer { ToolsJsonData.ToolsItemJsonData.Unknown.serializer() }
            }


            // Features, horizontal and horizontal-square items each register animated, static and
            // before-after image subclasses; a new item kind decodes only in the families where it
            // is registered.
            polymorphic(FeaturesJsonData.FeaturesItemJsonData::class) {
                subclass(
                    FeaturesJsonData.FeaturesItemJsonData.AnimatedImage::class,
                    FeaturesJsonData.FeaturesItemJsonData.AnimatedImage.serializer()
                )
                subclass(
                    FeaturesJsonData.FeaturesItemJsonData.StaticImage::class,
                    FeaturesJsonData.FeaturesItemJsonData.StaticImage.serializer()
                )
                subclass(
                    FeaturesJsonData.FeaturesItemJsonData.BeforeAfterImage::class,
                    FeaturesJsonData.FeaturesItemJsonData.BeforeAfterImage.serializer()
                )
                defaultDeserializer { FeaturesJsonData.FeaturesItemJsonData.Unknown.serializer() }
            }


            polymorphic(HorizontalJsonData.HorizontalItemJsonData::class) {
                subclass(
                    HorizontalJsonData.HorizontalItemJsonData.AnimatedImageJsonData::class,
                    HorizontalJsonData.HorizontalItemJsonData.AnimatedImageJsonData.serializer()
                )
                subclass(
                    HorizontalJsonData.HorizontalItemJsonData.StaticImage::class,
                    HorizontalJsonData.HorizontalItemJsonData.StaticImage.serializer()
                )
                subclass(
                    HorizontalJsonData.HorizontalItemJsonData.BeforeAfterImageJsonData::class,
                    HorizontalJsonData.HorizontalItemJsonData.BeforeAfterImageJsonData.serializer()
                )
                defaultDeserializer { HorizontalJsonData.HorizontalItemJsonData.Unknown.serializer() }
            }


            // Horizontal-square items keep their own registry even though they list the same three
            // image kinds as horizontal items, because each base class resolves only its own
            // subclasses.
            polymorphic(HorizontalSquareJsonData.HorizontalSquareItemJsonData::class) {
                subclass(
                    HorizontalSquareJsonData.HorizontalSquareItemJsonData.AnimatedImage::class,
                    HorizontalSquareJsonData.HorizontalSquareItemJsonData.AnimatedImage.serializer()
                )
                subclass(
                    HorizontalSquareJsonData.HorizontalSquareItemJsonData.StaticImage::class,
                    HorizontalSquareJsonData.HorizontalSquareItemJsonData.StaticImage.serializer()
                )
                subclass(
                    HorizontalSquareJsonData.HorizontalSquareItemJsonData.BeforeAfterImage::class,
                    HorizontalSquareJsonData.HorizontalSquareItemJsonData.BeforeAfterImage.serializer()
                )
                defaultDeserializer { HorizontalSquareJsonData.HorizontalSquareItemJsonData.Unknown.serializer() }
            }
        }

    /**
     * Built once per JsonModule; property initializers run top to bottom, so serializersModule is
     * already set when this builder runs.
     */
    val json = Json {
        // Fields not declared on the target class are skipped instead of failing, e.g. an item
        // carrying an extra field still decodes with that field dropped.
        ignoreUnknownKeys = true
        // The this@JsonModule label is required: inside the builder the bare name refers to
        // JsonBuilder's own serializersModule, so an unqualified assignment would leave the
        // registrations unused.
        serializersModule = this@JsonModule.serializersModule
        // "type" is also the library's default discriminator; an object such as {"type": <serial
        // name>, ...} selects the registered subclass whose serial name equals that value.
        classDiscriminator = "type"
    }
}
