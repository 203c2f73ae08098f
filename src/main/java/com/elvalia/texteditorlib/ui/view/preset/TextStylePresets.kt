package com.elvalia.texteditorlib.ui.view.preset

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType
import java.io.IOException
import kotlin.collections.ArrayList
import resources.DrawableIds
import presetmodel.TextStylePreset

/**
 * Building an instance decodes every pattern texture the presets use: seven asset bitmaps, all on
 * the calling thread. The Context is only read while the list is built and is not kept as a
 * property, so the instance does not hold on to it.
 */
class TextStylePresets(appContext: Context) {
    /**
     * Entries keep the order written here. Each one pairs a drawable from DrawableIds with a
     * TextStyleData and a string id, and the number in that id matches the entry's position, from
     * textStylePreset_1 to textStylePreset_14. Alpha values use a 0 to 255 scale, so the shadow
     * alpha of 191f on preset 10 is about 75% opacity (191 / 255 ≈ 0.75), and 255f is fully
     * opaque. Pattern bitmaps are loaded eagerly while this list is built. A texture that fails to
     * load gives a Pattern holding null instead of stopping construction. A solid colour is
     * written as two equal hex stops rather than one, and the presets keep that form throughout.
     * Leaving out shadowData, alignmentData, strokeColorData or backgroundColorData falls back to
     * whatever default TextStyleData gives that argument.
     */
    val presets: ArrayList<TextStylePreset> = arrayListOf(
        TextStylePreset(
            DrawableIds.text_preset_style_1,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("permanent_marker"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#00a0db",
                                "#362983",
                                "#e4007d",
                                "#e31f21",
                                "#ffe900",
                                "#009447",
                            ),
                            GradientDrawable.Orientation.LEFT_RIGHT,
                        ),
                    ),
                ),
                shadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        1.0f,
                        alpha = 255.0f,
                    ),
                    positionData = TextStyleShadowPositionData(
                        2.0f,
                        y = 0.0f,
                    ),
                    colorData = TextStyleShadowColorData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ec3bbe",
                                "#ec3bbe",
                            ),
                        ),
                    ),
                ),
                alignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    strokeWidth = 0.05f,
                    scaleSensitivity = 1.0f,
                ),
            ),
            "textStylePreset_1",
        ),
        TextStylePreset(
            DrawableIds.text_preset_style_2,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("londrina_shadow"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ffffff",
                                "#ffffff",
                            ),
                        ),
                    ),
                    strokeColorData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ff49b0",
                                "#ff49b0",
                            ),
                        ),
                        strokeWidth = 1.0f,
                    ),
                    backgroundColorData = TextStyleColorBackgroundData(),
                ),
                shadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        20.0f,
                        alpha = 255.0f,
                    ),
                    positionData = TextStyleShadowPositionData(
                        0f,
                        y = 0f,
                    ),
                    colorData = TextStyleShadowColorData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ff007f",
                                "#ff007f",
                            ),
                        ),
                    ),
                ),
                alignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    strokeWidth = 0.17f,
                    scaleSensitivity = 1.0f,
                ),
            ),
            "textStylePreset_2",
        ),
        TextStylePreset(
            DrawableIds.text_preset_style_3,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("monoton"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#2bd1f8",
                                "#da0cdb"
                            ),
                            GradientDrawable.Orientation.TOP_BOTTOM
                        )
                    )
                ),
                alignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    strokeWidth = 0.03f
                )
            ),
            "textStylePreset_3"
        ),
        TextStylePreset(
            DrawableIds.text_preset_style_4,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("pacifico"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ffd31e",
                                "#ffd31e",
                            ),
                        ),
                    ),
                    strokeColorData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#00ff80",
                                "#00ff80",
                            ),
                        ),
                        strokeWidth = 1.8f,
                    ),
                    backgroundColorData = TextStyleColorBackgroundData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/text_pattern_12.webp"), "text_pattern_12"),
                    ),
                ),
            ),
            "textStylePreset_4",
        ),
        @Suppress("MagicNumber")
        TextStylePreset(
            DrawableIds.text_preset_style_5,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("lobster"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ff3489",
                                "#ff9a70",
                            ),
                            GradientDrawable.Orientation.LEFT_RIGHT,
                        ),
                    ),
                    strokeColorData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#f6bad6",
                                "#fff6a7",
                                "#a7d5f4",
                            ),
                            GradientDrawable.Orientation.TOP_BOTTOM,
                        ),
                        strokeWidth = 1.5f,
                    ),
                ),
                alignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    strokeWidth = 0.2750f,
                    scaleSensitivity = 1.20f,
                ),
            ),
            "textStylePreset_5",
        ),
        @Suppress("MagicNumber")
        TextStylePreset(
            DrawableIds.text_preset_style_6,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("bangers"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/text_pattern_27.webp"), "text_pattern_27"),
                    ),
                    strokeColorData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ff2d3b",
                                "#ff2d3b",
                            ),
                        ),
                        strokeWidth = 3.3f,
                    ),
                ),
                shadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        0.2f,
                        alpha = 255.0f,
                    ),
                    positionData = TextStyleShadowPositionData(
                        -3.8f,
                        y = 1f,
                    ),
                    colorData = TextStyleShadowColorData(
                        ShaderData.Color(
                            arrayListOf(
                                "#0000ff",
                                "#0000ff",
                            ),
                        ),
                    ),
                ),
                alignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    strokeWidth = 0.1450f,
                    scaleSensitivity = 1.0f,
                ),
            ),
            "textStylePreset_6",
        ),
        TextStylePreset(
            DrawableIds.text_preset_style_7,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("parisienne"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#8000ff",
                                "#8000ff",
                            ),
                        ),
                    ),
                    strokeColorData = TextStyleColorStrokeData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/text_pattern_28.webp"), "text_pattern_28"),
                        strokeWidth = 10f,
                    ),
                ),
                shadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        20.0f,
                        alpha = 255.0f,
                    ),
                    colorData = TextStyleShadowColorData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ff007f",
                                "#ff007f",
                            ),
                        ),
                    ),
                ),
            ),
            "textStylePreset_7",
        ),
        @Suppress("MagicNumber")
        TextStylePreset(
            DrawableIds.text_preset_style_8,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("press_start_2p"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/multicolors_19.webp"), "multicolors_19"),
                    ),
                ),
                alignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    scaleSensitivity = 1.25f,
                ),
            ),
            "textStylePreset_8",
        ),
        TextStylePreset(
            DrawableIds.text_preset_style_9,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("bungee_shade"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/multicolors_1.webp"), "multicolors_1"),
                    ),
                ),
            ),
            "textStylePreset_9",
        ),
        TextStylePreset(
            DrawableIds.text_preset_style_10,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("coiny"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#062f65",
                                "#8df6bb",
                            ),
                            GradientDrawable.Orientation.TOP_BOTTOM,
                        ),
                    ),
                    strokeColorData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ffffff",
                                "#ffffff",
                            ),
                        ),
                        strokeWidth = 1.80f,
                    ),
                    backgroundColorData = TextStyleColorBackgroundData(),
                ),
                shadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        0.2f,
                        alpha = 191f,
                    ),
                    positionData = TextStyleShadowPositionData(
                        1.2f,
                        y = 1.2f,
                    ),
                    colorData = TextStyleShadowColorData(
                        ShaderData.Color(
                            arrayListOf(
                                "#1d1d1b",
                                "#1d1d1b",
                            ),
                        ),
                    ),
                ),
            ),
            "textStylePreset_10",
        ),
        TextStylePreset(
            DrawableIds.text_preset_style_11,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("nosifer"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ff2d3b",
                                "#ff2d3b",
                            ),
                        ),
                    ),
                ),
                shadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        0.2f,
                        alpha = 255.0f,
                    ),
                    positionData = TextStyleShadowPositionData(
                        0f,
                        y = 4f,
                    ),
                    colorData = TextStyleShadowColorData(
                        ShaderData.Color(
                            arrayListOf(
                                "#1d1d1b",
                                "#1d1d1b",
                            ),
                        ),
                    ),
                ),
                alignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    strokeWidth = 0.1250f,
                    scaleSensitivity = 1.0f,
                ),
            ),
            "textStylePreset_11",
        ),
        TextStylePreset(
            DrawableIds.text_preset_style_12,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("roboto"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#1d1d1b",
                                "#1d1d1b",
                            ),
                        ),
                    ),
                    strokeColorData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#658520",
                                "#83ab29",
                                "#a7be5f",
                            ),
                            GradientDrawable.Orientation.TOP_BOTTOM,
                        ),
                        strokeWidth = 3.20f,
                    ),
                    backgroundColorData = TextStyleColorBackgroundData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/text_pattern_20.webp"), "text_pattern_20"),
                    ),
                ),
            ),
            "textStylePreset_12",
        ),
        TextStylePreset(
            DrawableIds.text_preset_style_13,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("codystar"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ffffff",
                                "#ffffff",
                            ),
                        ),
                    ),
                    strokeColorData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#80ff00",
                                "#80ff00",
                            ),
                        ),
                        strokeWidth = 0.4f,
                    ),
                    backgroundColorData = TextStyleColorBackgroundData(),
                ),
                shadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        13f,
                        alpha = 255.0f,
                    ),
                    positionData = TextStyleShadowPositionData(
                        0f,
                        y = 0f,
                    ),
                    colorData = TextStyleShadowColorData(
                        ShaderData.Color(
                            arrayListOf(
                                "#80ff00",
                                "#80ff00",
                            ),
                        ),
                    ),
                ),
            ),
            "textStylePreset_13",
        ),
        TextStylePreset(
            DrawableIds.text_preset_style_14,
            TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("great_vibes"),
                ),
                colorData = TextStyleColorData(
                    fontColorData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#01ffce",
                                "#01ffce",
                            ),
                        ),
                        alpha = 191f,
                    ),
                    strokeColorData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#8c99fd",
                                "#8c99fd",
                            ),
                        ),
                        strokeWidth = 1.40f,
                    ),
                    backgroundColorData = TextStyleColorBackgroundData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/text_pattern_7.webp"), "text_pattern_7"),
                    ),
                ),
                shadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        14f,
                        alpha = 255.0f,
                    ),
                    colorData = TextStyleShadowColorData(
                        ShaderData.Color(
                            arrayListOf(
                                "#2efafe",
                                "#2efafe",
                            ),
                        ),
                    ),
                ),
            ),
            "textStylePreset_14",
        ),
    )

    /**
     * A stateless helper. It needs only the Context passed in, so the property initializer above
     * can call it without relying on any instance state.
     */
    companion object {
        // Returns null when the asset cannot be opened.
        fun loadAssetBitmap(context: Context, fileName: String): Bitmap? {
            // Only IOException is caught. Any other throwable raised while opening or decoding,
            // such as running out of memory on a large texture, reaches the caller and aborts
            // building the preset list.
            return try {
                // The path is relative to the assets root, for example
                // "texture/text_pattern_12.webp". AssetManager.open throws IOException when no
                // such asset exists. BitmapFactory.decodeStream returns null, without throwing,
                // when the bytes cannot be decoded. A null result can therefore mean either a
                // missing file or an undecodable one. The image is decoded at full size with
                // default options.
                BitmapFactory.decodeStream(context.assets.open(fileName))
            } catch (e: IOException) {
                // Returning null lets one missing texture leave the other thirteen presets usable.
                // The affected ShaderData.Pattern is still created, with a null bitmap and its
                // name string.
                null
            }
        }
    }
}
