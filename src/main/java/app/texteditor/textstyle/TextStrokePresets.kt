/*
 * Builds and caches the stroke styles a text editor can offer: flat colors, top-to-bottom
 * multi-stop gradients and bitmap textures read from the app's assets. All of it lives in a
 * singleton whose public list starts empty. The first call to getPresets fills that list in one
 * pass, decoding every texture through loadAssetBitmap. Each later call returns the same list and
 * does not touch the Context again. Hex color strings and asset paths go in, and
 * TextStyleColorStrokeData wrappers around ShaderData come out in a fixed order. A texture that
 * cannot be read still produces an entry, one that holds a null bitmap.
 */
package app.texteditor.textstyle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import java.io.IOException

/**
 * Being a Kotlin object, one instance per class loader holds the cache. Decoded bitmaps stay
 * referenced here as long as that instance lives, and nothing in this object releases or clears
 * them. No Context is stored, only bitmaps decoded through it, so passing an Activity does not
 * keep that Activity reachable from here.
 */
object TextStrokePresets {

    /**
     * Cache of built presets, empty until the first getPresets call. It is a public var, so other
     * code can replace it or change its contents. getPresets returns whatever is here while it is
     * non-empty, and rebuilds the full set only when it finds it empty, for example after a
     * clear(). Because the list holds a Bitmap for every texture, keeping it populated keeps all
     * of them in memory at once.
     */
    var presets: ArrayList<TextStyleColorStrokeData> = arrayListOf()

    /**
     * Returns the stroke presets, building them on demand. The context is read only during the
     * build, to open assets; once the cache is filled the argument is ignored. The build runs on
     * the calling thread and decodes every texture in sequence before returning, so the first call
     * costs far more than later ones. As an example of a preset, the last gradient lists the six
     * stops of an earlier one three times over. If its stops are spread evenly, that six-color
     * cycle appears three times across the same height.
     */
    fun getPresets(context: Context): List<TextStyleColorStrokeData> {
        // Emptiness is the only signal that the list has not been built yet. The list built below
        // always has entries, even when textures fail, because a failed load gives a null bitmap
        // rather than a missing element. After one completed build this branch is skipped, until
        // outside code empties the list or replaces it with an empty one.
        if (presets.isEmpty()) {
            // Everything in this literal, including every texture decode, is evaluated before the
            // assignment. If any call throws something other than IOException, the field stays
            // empty and the next call starts over. Position is the only order offered: solid
            // colors, then top-to-bottom gradients, then multicolors_1 to multicolors_32, then
            // text_pattern_1 to text_pattern_28. Inserting or removing an entry shifts every later
            // one. Solid entries repeat one hex string twice, matching the list shape of the
            // gradients, and two equal stops give a flat fill. They omit the orientation, so they
            // take ShaderData.Color's default.
            presets = arrayListOf(
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ffffff", "#ffffff"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#1d1d1b", "#1d1d1b"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#a5a5a5", "#a5a5a5"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#54544d", "#54544d"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#33313f", "#33313f"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ff0000", "#ff0000"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ff2d3b", "#ff2d3b"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ff5f3a", "#ff5f3a"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ff7f00", "#ff7f00"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ff9601", "#ff9601"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ffd31e", "#ffd31e"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#f6ff00", "#f6ff00"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ffe816", "#ffe816"))),

                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#008080", "#008080"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ffab52", "#ffab52"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ff8072", "#ff8072"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ff007f", "#ff007f"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ff49b0", "#ff49b0"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ec3bbe", "#ec3bbe"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#ff00ff", "#ff00ff"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#c543fc", "#c543fc"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#8000ff", "#8000ff"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#0000ff", "#0000ff"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#0080ff", "#0080ff"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#8c99fd", "#8c99fd"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#2efafe", "#2efafe"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#01ffce", "#01ffce"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#00ff80", "#00ff80"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#00ff00", "#00ff00"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#80ff00", "#80ff00"))),
                TextStyleColorStrokeData(ShaderData.Color(arrayListOf("#8afb71", "#8afb71"))),

                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#F1BB72", "#FCEEAE", "#F5CF84", "#FCE9A4", "#FFD39B"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf("#01061c", "#0833f0"),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf("#4ddae4", "#1716b9"),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf("#0089d0", "#d8e7f8"),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#ff0080",
                            "#f89405",
                            "#40e0d0"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf("#2bd1f8", "#da0cdb"),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf("#3f17c5", "#f369d8"),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#03001e",
                            "#4a1cc6",
                            "#f369d8",
                            "#ffffff"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf("#6a82fb", "#fc5c7d"),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#c543fc",
                            "#f14cb8"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#ff3489",
                            "#ff9a70"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#f3136b",
                            "#73ff65"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#00a0db",
                            "#362983",
                            "#e4007d",
                            "#e31f21",
                            "#ffe900",
                            "#009447"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),

                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#40229a", "#fd4871", "#f19700"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#ff1500", "#ffbf0f", "#fff9e6"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#f09436", "#fffdf8", "#f0c85b"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#fa7a2f", "#ffe07f"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#c7a400", "#efcb00", "#f9e69e"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#009c3d", "#ffdf00", "#bacf24"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#658520", "#83ab29", "#a7be5f"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#00712c", "#009c3d", "#56a964"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf("#4ac72b", "#6ef16d"),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#e1fb14", "#63d1ea"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#f6bad6", "#fff6a7", "#a7d5f4"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#611c01", "#aa3c17", "#e58a76"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#3f3f3e", "#5a5a59", "#999998"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#5f6265", "#f6f6f7", "#9ea3a7"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#00595d", "#b6c1c8", "#78828e"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#435972", "#71829a", "#8baddc"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#006655", "#008b6a", "#009d84"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf("#062f65", "#8df6bb"),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Color(
                        arrayListOf(
                            "#00A0DB",
                            "#362983",
                            "#E4007D",
                            "#E31F21",
                            "#FFE900",
                            "#009447",
                            "#00A0DB",
                            "#362983",
                            "#E4007D",
                            "#E31F21",
                            "#FFE900",
                            "#009447",
                            "#00A0DB",
                            "#362983",
                            "#E4007D",
                            "#E31F21",
                            "#FFE900",
                            "#009447"
                        ),
                        GradientDrawable.Orientation.TOP_BOTTOM
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_1.webp"), "multicolors_1"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_2.webp"), "multicolors_2"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_3.webp"), "multicolors_3"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_4.webp"), "multicolors_4"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_5.webp"), "multicolors_5"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_6.webp"), "multicolors_6"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_7.webp"), "multicolors_7"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_8.webp"), "multicolors_8"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_9.webp"), "multicolors_9"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_10.webp"), "multicolors_10"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_11.webp"), "multicolors_11"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_12.webp"), "multicolors_12"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_13.webp"), "multicolors_13"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_14.webp"), "multicolors_14"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_15.webp"), "multicolors_15"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_16.webp"), "multicolors_16"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_17.webp"), "multicolors_17"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_18.webp"), "multicolors_18"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_19.webp"), "multicolors_19"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_20.webp"), "multicolors_20"
                    )
                ),

                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_21.webp"), "multicolors_21"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_22.webp"), "multicolors_22"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_23.webp"), "multicolors_23"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_24.webp"), "multicolors_24"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_25.webp"), "multicolors_25"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_26.webp"), "multicolors_26"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_27.webp"), "multicolors_27"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_28.webp"), "multicolors_28"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_29.webp"), "multicolors_29"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_30.webp"), "multicolors_30"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_31.webp"), "multicolors_31"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/multicolors_32.webp"), "multicolors_32"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_1.webp"), "text_pattern_1"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_2.webp"), "text_pattern_2"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_3.webp"), "text_pattern_3"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_4.webp"), "text_pattern_4"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_5.webp"), "text_pattern_5"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_6.webp"), "text_pattern_6"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_7.webp"), "text_pattern_7"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_8.webp"), "text_pattern_8"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_9.webp"), "text_pattern_9"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_10.webp"), "text_pattern_10"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_11.webp"), "text_pattern_11"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_12.webp"), "text_pattern_12"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_13.webp"), "text_pattern_13"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_14.webp"), "text_pattern_14"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_15.webp"), "text_pattern_15"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_16.webp"), "text_pattern_16"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_17.webp"), "text_pattern_17"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_18.webp"), "text_pattern_18"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_19.webp"), "text_pattern_19"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_20.webp"), "text_pattern_20"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_21.webp"), "text_pattern_21"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_22.webp"), "text_pattern_22"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_23.webp"), "text_pattern_23"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_24.webp"), "text_pattern_24"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_25.webp"), "text_pattern_25"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_26.webp"), "text_pattern_26"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_27.webp"), "text_pattern_27"
                    )
                ),
                TextStyleColorStrokeData(
                    ShaderData.Pattern(
                        loadAssetBitmap(context,"texture/text_pattern_28.webp"), "text_pattern_28"
                    )
                ),
            )
        }
        // Returns the cached instance itself, typed as a read-only List, so every caller shares
        // the same list and the same Bitmap objects. A caller that edits it through the presets
        // field, or recycles one of its bitmaps, changes what all later callers receive.
        return presets
    }

    /**
     * Decodes one image from the app's assets. fileName is relative to the assets root, so
     * texture/multicolors_1.webp means assets/texture/multicolors_1.webp. getPresets calls this
     * once per texture and pairs the result with the file's base name, so
     * texture/text_pattern_5.webp gives text_pattern_5. The result is null when the asset cannot
     * be opened or read, or when BitmapFactory cannot decode the bytes. Callers cannot tell those
     * two cases apart, and the preset entry is built either way.
     */
    fun loadAssetBitmap(context: Context, fileName: String): Bitmap? {
        // try is used as an expression: its value is either the decoded bitmap from the block or
        // null from the catch, so the function has a single return.
        return try {
            // use closes the asset stream after decoding, whether decodeStream returns or throws,
            // so no stream is left open on either path. The decode uses default options with no
            // sampling or target config, so each texture takes memory in proportion to its full
            // pixel dimensions.
            val bitmap = context.assets.open(fileName).use { BitmapFactory.decodeStream(it) }
            // This may be null without any exception, because BitmapFactory.decodeStream returns
            // null when the bytes are not an image it can decode.
            bitmap
        } catch (e: IOException) {
            // Only IOException is caught. That covers a missing asset, since the
            // FileNotFoundException thrown by AssetManager.open is a subclass, as well as read
            // errors. Anything else, such as an OutOfMemoryError while decoding a large texture,
            // propagates out through getPresets.
            null
        }
    }
}
