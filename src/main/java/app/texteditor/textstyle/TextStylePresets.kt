/*
 * Builds and caches the palette of text fill presets offered by the editor: flat colors,
 * top-to-bottom gradients and bitmap patterns decoded from the app's assets. getPresets fills the
 * shared presets list on its first call and returns that same list on every later call, so the
 * Context handed to a later call is never read. Each pattern entry calls loadBitmap, which decodes
 * one asset file and gives back null instead of throwing when the file cannot be opened. Emptiness
 * of presets is the only thing that triggers a build, so clearing or replacing that list with an
 * empty one makes the next getPresets call rebuild everything and decode every asset again.
 */
package app.texteditor.textstyle

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import java.io.IOException

object TextStylePresets {

    /**
     * Shared cache of every preset, in the order the picker receives them. It is a public mutable
     * var, so any caller can read, edit or swap the list, and getPresets hands out this same
     * instance rather than a copy. Edits made through its return value therefore show up here too,
     * and an empty list is read as "not built yet". The element type allows null, but getPresets
     * itself never inserts a null entry.
     */
    @JvmField
    var presets: ArrayList<TextStyleColorFontData?> = ArrayList()

    /**
     * Returns the cached preset list, building it on the first call. Building is synchronous on
     * the calling thread and includes decoding every pattern bitmap from the assets, so the first
     * call costs far more than later ones, which only return the stored reference. The context is
     * used only for asset access while building; it is not held after this call returns.
     */
    @JvmStatic
    fun getPresets(context: Context): List<TextStyleColorFontData?> {
        // Emptiness stands in for a separate "initialized" flag. The cache starts out as an empty
        // ArrayList, so the first call always lands here. A caller that calls presets.clear() or
        // assigns an empty list forces a full rebuild on its next call, with every bitmap decoded
        // again.
        if (presets.isEmpty()) {
            // The list is assembled in three fixed runs, and picker positions depend on this
            // order: indices 0 to 30 are 31 flat colors, 31 to 61 are 31 vertical gradients, and
            // 62 to 121 are 60 patterns (multicolors_1 to multicolors_32, then text_pattern_1 to
            // text_pattern_28), 122 entries in all. Each flat color passes the same hex string
            // twice, giving a two-stop list with equal stops and relying on ShaderData.Color's
            // default orientation. Gradient entries set GradientDrawable.Orientation.TOP_BOTTOM
            // and use two to six stops. The last gradient repeats the six-stop sequence of index
            // 42 three times, in uppercase, for 18 stops. Inserting an entry shifts every index
            // after it.
            presets = arrayListOf(
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ffffff", "#ffffff"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#1d1d1b", "#1d1d1b"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#a5a5a5", "#a5a5a5"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#54544d", "#54544d"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#33313f", "#33313f"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ff0000", "#ff0000"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ff2d3b", "#ff2d3b"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ff5f3a", "#ff5f3a"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ff7f00", "#ff7f00"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ff9601", "#ff9601"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ffd31e", "#ffd31e"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#f6ff00", "#f6ff00"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ffe816", "#ffe816"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#008080", "#008080"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ffab52", "#ffab52"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ff8072", "#ff8072"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ff007f", "#ff007f"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ff49b0", "#ff49b0"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ec3bbe", "#ec3bbe"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#ff00ff", "#ff00ff"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#c543fc", "#c543fc"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#8000ff", "#8000ff"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#0000ff", "#0000ff"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#0080ff", "#0080ff"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#8c99fd", "#8c99fd"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#2efafe", "#2efafe"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#01ffce", "#01ffce"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#00ff80", "#00ff80"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#00ff00", "#00ff00"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#80ff00", "#80ff00"))),
                TextStyleColorFontData(ShaderData.Color(arrayListOf("#8afb71", "#8afb71"))),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#01061c", "#0833f0"), GradientDrawable.Orientation.TOP_BOTTOM),
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#4ddae4", "#1716b9"), GradientDrawable.Orientation.TOP_BOTTOM),
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#0089d0", "#d8e7f8"), GradientDrawable.Orientation.TOP_BOTTOM),
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#ff0080", "#f89405", "#40e0d0"), GradientDrawable.Orientation.TOP_BOTTOM),
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#2bd1f8", "#da0cdb"), GradientDrawable.Orientation.TOP_BOTTOM),
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#3f17c5", "#f369d8"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#03001e", "#4a1cc6", "#f369d8", "#ffffff"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#6a82fb", "#fc5c7d"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#c543fc", "#f14cb8"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#ff3489", "#ff9a70"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#f3136b", "#73ff65"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#00a0db", "#362983", "#e4007d", "#e31f21", "#ffe900", "#009447"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#40229a", "#fd4871", "#f19700"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#ff1500", "#ffbf0f", "#fff9e6"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#f09436", "#fffdf8", "#f0c85b"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#fa7a2f", "#ffe07f"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#c7a400", "#efcb00", "#f9e69e"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#009c3d", "#ffdf00", "#bacf24"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#658520", "#83ab29", "#a7be5f"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#00712c", "#009c3d", "#56a964"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#4ac72b", "#6ef16d"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#e1fb14", "#63d1ea"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#f6bad6", "#fff6a7", "#a7d5f4"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#611c01", "#aa3c17", "#e58a76"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#3f3f3e", "#5a5a59", "#999998"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#5f6265", "#f6f6f7", "#9ea3a7"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#00595d", "#b6c1c8", "#78828e"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#435972", "#71829a", "#8baddc"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#006655", "#008b6a", "#009d84"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(arrayListOf("#062f65", "#8df6bb"), GradientDrawable.Orientation.TOP_BOTTOM)
                ),
                TextStyleColorFontData(
                    ShaderData.Color(
                        arrayListOf(
                            "#00A0DB", "#362983", "#E4007D", "#E31F21", "#FFE900", "#009447",
                            "#00A0DB", "#362983", "#E4007D", "#E31F21", "#FFE900", "#009447",
                            "#00A0DB", "#362983", "#E4007D", "#E31F21", "#FFE900", "#009447",
                        ), GradientDrawable.Orientation.TOP_BOTTOM,
                    ),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_1.webp"), "multicolors_1"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_2.webp"), "multicolors_2"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_3.webp"), "multicolors_3"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_4.webp"), "multicolors_4"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_5.webp"), "multicolors_5"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_6.webp"), "multicolors_6"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_7.webp"), "multicolors_7"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_8.webp"), "multicolors_8"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_9.webp"), "multicolors_9"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_10.webp"), "multicolors_10"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_11.webp"), "multicolors_11"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_12.webp"), "multicolors_12"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_13.webp"), "multicolors_13"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_14.webp"), "multicolors_14"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_15.webp"), "multicolors_15"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_16.webp"), "multicolors_16"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_17.webp"), "multicolors_17"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_18.webp"), "multicolors_18"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_19.webp"), "multicolors_19"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_20.webp"), "multicolors_20"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_21.webp"), "multicolors_21"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_22.webp"), "multicolors_22"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_23.webp"), "multicolors_23"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_24.webp"), "multicolors_24"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_25.webp"), "multicolors_25"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_26.webp"), "multicolors_26"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_27.webp"), "multicolors_27"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_28.webp"), "multicolors_28"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_29.webp"), "multicolors_29"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_30.webp"), "multicolors_30"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_31.webp"), "multicolors_31"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/multicolors_32.webp"), "multicolors_32"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_1.webp"), "text_pattern_1"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_2.webp"), "text_pattern_2"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_3.webp"), "text_pattern_3"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_4.webp"), "text_pattern_4"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_5.webp"), "text_pattern_5"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_6.webp"), "text_pattern_6"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_7.webp"), "text_pattern_7"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_8.webp"), "text_pattern_8"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_9.webp"), "text_pattern_9"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_10.webp"), "text_pattern_10"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_11.webp"), "text_pattern_11"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_12.webp"), "text_pattern_12"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_13.webp"), "text_pattern_13"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_14.webp"), "text_pattern_14"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_15.webp"), "text_pattern_15"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_16.webp"), "text_pattern_16"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_17.webp"), "text_pattern_17"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_18.webp"), "text_pattern_18"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_19.webp"), "text_pattern_19"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_20.webp"), "text_pattern_20"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_21.webp"), "text_pattern_21"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_22.webp"), "text_pattern_22"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_23.webp"), "text_pattern_23"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_24.webp"), "text_pattern_24"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_25.webp"), "text_pattern_25"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_26.webp"), "text_pattern_26"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_27.webp"), "text_pattern_27"),
                ),
                TextStyleColorFontData(
                    ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_28.webp"), "text_pattern_28"),
                ),
            )
        }
        // On the first call this is the list just built; on later calls it is the reference stored
        // earlier, returned unchanged whatever context is passed. Because the same ArrayList
        // instance goes out each time, a caller that changes the returned list also changes what
        // every other caller sees.
        return presets
    }

    /**
     * Decodes one file from the APK's assets into a Bitmap, or returns null. It opens the stream
     * through the Context's AssetManager, decodes it with BitmapFactory, and closes the stream
     * when done. fileName is a path relative to the assets root, such as
     * "texture/multicolors_1.webp" as used by getPresets. Null can come from two places: open
     * failing with an IOException, which is caught below, or BitmapFactory.decodeStream returning
     * null because the bytes cannot be decoded as an image. getPresets passes the result straight
     * into ShaderData.Pattern without checking it, so a missing texture yields a pattern entry
     * holding a null bitmap rather than a shorter list.
     */
    @JvmStatic
    fun loadBitmap(context: Context, fileName: String): Bitmap? {
        // context.assets reads from the application's packaged assets, so the result does not
        // depend on which Activity or other Context the caller supplied.
        val assetManager: AssetManager = context.assets
        // Declared as a nullable var outside the try so the lambda below can assign it and the
        // value survives past the use block. If open throws before the lambda runs, this null is
        // what the function returns.
        var bitmap: Bitmap? = null
        // Only IOException is caught. Other exceptions raised while opening or decoding are not
        // caught here and reach the caller, which on the first getPresets call means the cache is
        // never assigned and stays empty.
        try {
            // use closes the input stream whether decoding finishes normally or throws, so a
            // failed decode does not leave the asset stream open. The decoded bitmap is written
            // into the outer variable from inside the lambda because use returns the lambda's
            // result and this code does not keep that value.
            assetManager.open(fileName).use { inputStream ->
                bitmap = BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: IOException) {
            // A missing or unreadable asset leaves the bitmap null
        }
        // Null means the asset could not be opened or could not be decoded; otherwise this is a
        // freshly decoded Bitmap that is not cached here. Every call reads and decodes the file
        // again, and the only reuse comes from getPresets keeping its whole list.
        return bitmap
    }
}
