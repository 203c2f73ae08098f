package com.elvalia.homepagetemplatelib.internal.json

import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.BannerJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.GridJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.VerticalJsonData
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

internal class JsonModule {

    /**
     * Must stay declared above json: property initializers run top to bottom, so json built first
     * would read a null module.
     */
    private val serializersModule =
        SerializersModule {
            // Group items have no defaultDeserializer, so a group whose "type" is not registered
            // here makes decoding fail with a SerializationException.
            polymorphic(TemplateJsonDataModel.TemplateGroupItemJsonData::class) {
                subclass(CarouselJsonData::class, CarouselJsonData.serializer())
                subclass(ToolsJsonData::class, ToolsJsonData.serializer())
                subclass(HorizontalJsonData::class, HorizontalJsonData.serializer())
                subclass(HorizontalSquareJsonData::class, HorizontalSquareJsonData.serializer())
                subclass(FeaturesJsonData::class, FeaturesJsonData.serializer())
                subclass(BannerJsonData::class, BannerJsonData.serializer())
                subclass(VerticalJsonData::class, VerticalJsonData.serializer())
                subclass(GridJsonData::class, GridJsonData.serializer())
            }


            polymorphic(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData::class) {
                subclass(
                    CarouselJsonData.CarouselItemJsonData.TextItemJsonData::class,
                    CarouselJsonData.CarouselItemJsonData.TextItemJsonData.serializer()
                )
                subclass(
                    CarouselJsonData.CarouselItemJsonData.ImageItemJsonData::class,
                    CarouselJsonData.CarouselItemJsonData.ImageItemJsonData.serializer()
                )
                subclass(
                    CarouselJsonData.CarouselItemJsonData.GifItemJsonData::class,
                    CarouselJsonData.CarouselItemJsonData.GifItemJsonData.serializer()
                )
                subclass(
                    CarouselJsonData.CarouselItemJsonData.VideoItemJsonData::class,
                    CarouselJsonData.CarouselItemJsonData.VideoItemJsonData.serializer()
                )
                subclass(
                    CarouselJsonData.CarouselItemJsonData.LottieItemJsonData::class,
                    CarouselJsonData.CarouselItemJsonData.LottieItemJsonData.serializer()
                )
                // Carousel items whose "type" matches none of the subclasses above decode as
                // FallbackItemJsonData instead of throwing, so one unsupported item does not fail
                // the whole payload.
                defaultDeserializer { CarouselJsonData.CarouselItemJsonData.FallbackItemJsonData.serializer() }
            }


            // Tools, features, horizontal and horizontal-square items follow the same rule: an
            // unknown "type" maps to that family's FallbackItemJsonData.
            polymorphic(ToolsJsonData.ToolsItemJsonData::class) {
                subclass(
                    ToolsJsonData.ToolsItemJsonData.ActionItemJsonData::class,
                    ToolsJsonData.ToolsItemJsonData.ActionItemJsonData.serializer()
                )
                defaultDeserializer { ToolsJsonData.ToolsItemJsonData.FallbackItemJsonData.serializer() }
            }


            polymorphic(FeaturesJsonData.FeaturesItemJsonData::class) {
                subclass(
                    FeaturesJsonData.FeaturesItemJsonData.LottieItemJsonData::class,
                    FeaturesJsonData.FeaturesItemJsonData.LottieItemJsonData.serializer()
                )
                subclass(
                    FeaturesJsonData.FeaturesItemJsonData.ImageItemJsonData::class,
                    FeaturesJsonData.FeaturesItemJsonData.ImageItemJsonData.serializer()
                )
                subclass(
                    FeaturesJsonData.FeaturesItemJsonData.VideoItemJsonData::class,
                    FeaturesJsonData.FeaturesItemJsonData.VideoItemJsonData.serializer()
                )
                defaultDeserializer { FeaturesJsonData.FeaturesItemJsonData.FallbackItemJsonData.serializer() }
            }


            polymorphic(HorizontalJsonData.HorizontalItemJsonData::class) {
                subclass(
                    HorizontalJsonData.HorizontalItemJsonData.LottieItemJsonData::class,
                    HorizontalJsonData.HorizontalItemJsonData.LottieItemJsonData.serializer()
                )
                subclass(
                    HorizontalJsonData.HorizontalItemJsonData.ImageItemJsonData::class,
                    HorizontalJsonData.HorizontalItemJsonData.ImageItemJsonData.serializer()
                )
                subclass(
                    HorizontalJsonData.HorizontalItemJsonData.VideoItemJsonData::class,
                    HorizontalJsonData.HorizontalItemJsonData.VideoItemJsonData.serializer()
                )
                defaultDeserializer { HorizontalJsonData.HorizontalItemJsonData.FallbackItemJsonData.serializer() }
            }


            polymorphic(HorizontalSquareJsonData.HorizontalSquareItemJsonData::class) {
                subclass(
                    HorizontalSquareJsonData.HorizontalSquareItemJsonData.LottieItemJsonData::class,
                    HorizontalSquareJsonData.HorizontalSquareItemJsonData.LottieItemJsonData.serializer()
                )
                subclass(
                    HorizontalSquareJsonData.HorizontalSquareItemJsonData.ImageItemJsonData::class,
                    HorizontalSquareJsonData.HorizontalSquareItemJsonData.ImageItemJsonData.serializer()
                )
                subclass(
                    HorizontalSquareJsonData.HorizontalSquareItemJsonData.VideoItemJsonData::class,
                    HorizontalSquareJsonData.HorizontalSquareItemJsonData.VideoItemJsonData.serializer()
                )
                defaultDeserializer { HorizontalSquareJsonData.HorizontalSquareItemJsonData.FallbackItemJsonData.serializer() }
            }
        }

    val json = Json {
        // Keys the models do not declare are skipped, so payloads with extra fields still decode.
        ignoreUnknownKeys = true
        // The label is required: inside the builder a bare serializersModule names the builder's
        // own property and would assign it to itself.
        serializersModule = this@JsonModule.serializersModule
        // Each polymorphic object names its subclass under "type"; a subclass property also
        // serialized as "type" clashes with this discriminator and fails.
        classDiscriminator = "type"
    }
}
