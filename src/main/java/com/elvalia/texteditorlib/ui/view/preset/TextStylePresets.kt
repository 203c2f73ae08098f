/*
 * Builds a fixed catalogue of fourteen ready-made text styles, each pairing a preview drawable, a
 * fully populated TextStyleData and a string key of the form textStylePreset_N. Every style is
 * written as literal data and created when an instance is constructed. The only work beyond
 * creating objects is decoding seven texture images from the app's assets through the companion's
 * loadAssetBitmap, which the property initializer calls with the constructor's Context. Those
 * bitmaps feed ShaderData.Pattern fills for the font, stroke or background, while all other fills
 * use ShaderData.Color lists of hex strings. The class holds no state besides the resulting list.
 */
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
import com.elvalia.texteditorlib.R
import textstyle.TextStylePreset

/**
 * The Context is a plain constructor parameter, not a property, so it can be reached only while
 * the presets initializer runs, and the instance keeps no reference to it afterwards. Construction
 * decodes all seven pattern bitmaps on the calling thread before the constructor returns. Each new
 * instance decodes its own copies, so separate instances do not share Bitmap objects. A failure to
 * open an asset becomes a null bitmap inside the matching preset. Any throwable other than
 * IOException raised while loading propagates out of the constructor.
 */
class TextStylePresets(appContext: Context) {
    /**
     * Index i holds the preset whose drawable and key end in i + 1; for example, index 0 is
     * text_preset_style_1 with key textStylePreset_1. Inserting an entry in the middle shifts
     * every later index, but not the keys. Sections a preset leaves out take whatever defaults the
     * TextStyleData constructor declares: shadow data is omitted in presets 3, 4, 5, 8, 9 and 12,
     * and alignment data in presets 4, 7, 9, 10, 12, 13 and 14. Where alignment is given, it is
     * always CENTER. Single-colour fills are written as two identical hex entries, and gradients
     * add an orientation. Each Pattern name matches its file's base name, e.g.
     * texture/text_pattern_12.webp gives text_pattern_12.
     */
    val presets: ArrayList<TextStylePreset> = arrayListOf(
        TextStylePreset(
            R.drawable.text_preset_style_1,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("permanent_marker"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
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
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        1.0f,
                        alpha = 255.0f,
                    ),
                    positionData = TextStyleShadowPositionData(
                        2.0f,
                        shadowVerticalValue = 0.0f,
                    ),
                    textStyleShadowColorData = TextStyleShadowColorData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ec3bbe",
                                "#ec3bbe",
                            ),
                        ),
                    ),
                ),
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    characterSpaceValue = 0.05f,
                    lineSpaceValue = 1.0f,
                ),
            ),
            "textStylePreset_1",
        ),
        TextStylePreset(
            R.drawable.text_preset_style_2,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("londrina_shadow"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ffffff",
                                "#ffffff",
                            ),
                        ),
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ff49b0",
                                "#ff49b0",
                            ),
                        ),
                        strokeWidth = 1.0f,
                    ),
                    textStyleColorBackgroundData = TextStyleColorBackgroundData(),
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        20.0f,
                        alpha = 255.0f,
                    ),
                    positionData = TextStyleShadowPositionData(
                        0f,
                        shadowVerticalValue = 0f,
                    ),
                    textStyleShadowColorData = TextStyleShadowColorData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ff007f",
                                "#ff007f",
                            ),
                        ),
                    ),
                ),
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    characterSpaceValue = 0.17f,
                    lineSpaceValue = 1.0f,
                ),
            ),
            "textStylePreset_2",
        ),
        TextStylePreset(
            R.drawable.text_preset_style_3,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("monoton"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#2bd1f8",
                                "#da0cdb"
                            ),
                            GradientDrawable.Orientation.TOP_BOTTOM
                        )
                    )
                ),
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    characterSpaceValue = 0.03f
                )
            ),
            "textStylePreset_3"
        ),
        TextStylePreset(
            R.drawable.text_preset_style_4,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("pacifico"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ffd31e",
                                "#ffd31e",
                            ),
                        ),
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#00ff80",
                                "#00ff80",
                            ),
                        ),
                        strokeWidth = 1.8f,
                    ),
                    textStyleColorBackgroundData = TextStyleColorBackgroundData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/text_pattern_12.webp"), "text_pattern_12"),
                    ),
                ),
            ),
            "textStylePreset_4",
        ),
        @Suppress("MagicNumber")
        TextStylePreset(
            R.drawable.text_preset_style_5,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("lobster"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ff3489",
                                "#ff9a70",
                            ),
                            GradientDrawable.Orientation.LEFT_RIGHT,
                        ),
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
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
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    characterSpaceValue = 0.2750f,
                    lineSpaceValue = 1.20f,
                ),
            ),
            "textStylePreset_5",
        ),
        @Suppress("MagicNumber")
        TextStylePreset(
            R.drawable.text_preset_style_6,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("bangers"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/text_pattern_27.webp"), "text_pattern_27"),
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ff2d3b",
                                "#ff2d3b",
                            ),
                        ),
                        strokeWidth = 3.3f,
                    ),
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        0.2f,
                        alpha = 255.0f,
                    ),
                    positionData = TextStyleShadowPositionData(
                        -3.8f,
                        shadowVerticalValue = 1f,
                    ),
                    textStyleShadowColorData = TextStyleShadowColorData(
                        ShaderData.Color(
                            arrayListOf(
                                "#0000ff",
                                "#0000ff",
                            ),
                        ),
                    ),
                ),
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    characterSpaceValue = 0.1450f,
                    lineSpaceValue = 1.0f,
                ),
            ),
            "textStylePreset_6",
        ),
        TextStylePreset(
            R.drawable.text_preset_style_7,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("parisienne"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#8000ff",
                                "#8000ff",
                            ),
                        ),
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/text_pattern_28.webp"), "text_pattern_28"),
                        strokeWidth = 10f,
                    ),
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        20.0f,
                        alpha = 255.0f,
                    ),
                    textStyleShadowColorData = TextStyleShadowColorData(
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
            R.drawable.text_preset_style_8,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("press_start_2p"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/multicolors_19.webp"), "multicolors_19"),
                    ),
                ),
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    lineSpaceValue = 1.25f,
                ),
            ),
            "textStylePreset_8",
        ),
        TextStylePreset(
            R.drawable.text_preset_style_9,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("bungee_shade"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/multicolors_1.webp"), "multicolors_1"),
                    ),
                ),
            ),
            "textStylePreset_9",
        ),
        TextStylePreset(
            R.drawable.text_preset_style_10,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("coiny"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#062f65",
                                "#8df6bb",
                            ),
                            GradientDrawable.Orientation.TOP_BOTTOM,
                        ),
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ffffff",
                                "#ffffff",
                            ),
                        ),
                        strokeWidth = 1.80f,
                    ),
                    textStyleColorBackgroundData = TextStyleColorBackgroundData(),
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        0.2f,
                        alpha = 191f,
                    ),
                    positionData = TextStyleShadowPositionData(
                        1.2f,
                        shadowVerticalValue = 1.2f,
                    ),
                    textStyleShadowColorData = TextStyleShadowColorData(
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
            R.drawable.text_preset_style_11,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("nosifer"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ff2d3b",
                                "#ff2d3b",
                            ),
                        ),
                    ),
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        0.2f,
                        alpha = 255.0f,
                    ),
                    positionData = TextStyleShadowPositionData(
                        0f,
                        shadowVerticalValue = 4f,
                    ),
                    textStyleShadowColorData = TextStyleShadowColorData(
                        ShaderData.Color(
                            arrayListOf(
                                "#1d1d1b",
                                "#1d1d1b",
                            ),
                        ),
                    ),
                ),
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    characterSpaceValue = 0.1250f,
                    lineSpaceValue = 1.0f,
                ),
            ),
            "textStylePreset_11",
        ),
        TextStylePreset(
            R.drawable.text_preset_style_12,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("roboto"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#1d1d1b",
                                "#1d1d1b",
                            ),
                        ),
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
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
                    textStyleColorBackgroundData = TextStyleColorBackgroundData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/text_pattern_20.webp"), "text_pattern_20"),
                    ),
                ),
            ),
            "textStylePreset_12",
        ),
        TextStylePreset(
            R.drawable.text_preset_style_13,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("codystar"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#ffffff",
                                "#ffffff",
                            ),
                        ),
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#80ff00",
                                "#80ff00",
                            ),
                        ),
                        strokeWidth = 0.4f,
                    ),
                    textStyleColorBackgroundData = TextStyleColorBackgroundData(),
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        13f,
                        alpha = 255.0f,
                    ),
                    positionData = TextStyleShadowPositionData(
                        0f,
                        shadowVerticalValue = 0f,
                    ),
                    textStyleShadowColorData = TextStyleShadowColorData(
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
            R.drawable.text_preset_style_14,
            TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest("great_vibes"),
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        ShaderData.Color(
                            arrayListOf(
                                "#01ffce",
                                "#01ffce",
                            ),
                        ),
                        alpha = 191f,
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        ShaderData.Color(
                            arrayListOf(
                                "#8c99fd",
                                "#8c99fd",
                            ),
                        ),
                        strokeWidth = 1.40f,
                    ),
                    textStyleColorBackgroundData = TextStyleColorBackgroundData(
                        ShaderData.Pattern(loadAssetBitmap(appContext, "texture/text_pattern_7.webp"), "text_pattern_7"),
                    ),
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(
                        14f,
                        alpha = 255.0f,
                    ),
                    textStyleShadowColorData = TextStyleShadowColorData(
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
     * Because loadAssetBitmap sits in the companion, it needs no TextStylePresets instance and
     * works only on its two arguments. The presets initializer calls it unqualified because
     * companion members are in scope inside the class body. It runs once per pattern preset, in
     * list order, so the seven decodes happen in the order presets 4, 6, 7, 8, 9, 12 and 14
     * appear.
     */
    companion object {
        // Returns null when the asset cannot be opened.
        fun loadAssetBitmap(context: Context, fileName: String): Bitmap? {
            // The try is an expression whose value is returned directly: the decoded bitmap from
            // the try body, or null from the catch. Only IOException is caught. A file missing
            // from assets or unreadable under the given path therefore yields null, while any
            // other throwable escapes to the caller. For the presets list, that caller is the
            // TextStylePresets constructor itself.
            return try {
                // use closes the asset stream whether decodeStream returns normally or throws, so
                // no stream is left open on either path. decodeStream returns null instead of
                // throwing when the bytes cannot be decoded as an image. A null result can
                // therefore come from this line as well as from the catch below. The path is
                // relative to the assets root, for example texture/multicolors_1.webp.
                context.assets.open(fileName).use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                // The caught exception is neither rethrown nor recorded. A texture that fails to
                // open reaches ShaderData.Pattern as a null bitmap, paired with its unchanged name
                // string such as text_pattern_28. Any handling of that null happens inside Pattern
                // or its consumers, not in this method.
                null
            }
        }
    }
}
