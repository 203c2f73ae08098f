/*
 * Builds and caches one in-memory list of background fills for styled text: flat colours, vertical
 * gradients and bitmap textures read from the app's assets. The first call to loadPresets fills
 * the shared presets list, and every texture is decoded through loadBitmap using the supplied
 * Context. Later calls return that same list and do not touch the context or the assets.
 * loadBitmap turns an asset path into a Bitmap or null, and that result goes unchanged into the
 * pattern entry. Because presets is a public var, any code that empties or replaces it changes
 * what the next loadPresets call does.
 */
package app.texteditor.textstyle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import java.io.IOException

/**
 * As a Kotlin object there is a single instance per process. The cached list therefore outlives
 * any one screen or Context and is shared by every caller.
 */
object TextColorBackgroundPresets {
    /**
     * Holds the cache that loadPresets fills and returns. It starts as an empty list, and
     * loadPresets treats that emptiness as meaning nothing has been loaded yet. The field is
     * public and mutable. Code that clears it makes the next loadPresets call rebuild every entry
     * and decode every texture again. Code that assigns a non-empty list makes loadPresets return
     * that list as it is.
     */
    var presets: ArrayList<TextStyleColorBackgroundData> = arrayListOf()

    /**
     * Returns the cached presets and builds them on first use. The List return type only narrows
     * the view. The object handed back is the same ArrayList stored in presets, so a caller that
     * casts it and edits it changes what every other caller sees. The context is read only while
     * the list is being built. On later calls it is ignored, even if it belongs to a different
     * component.
     */
    fun loadPresets(context: Context): List<TextStyleColorBackgroundData> {
        // Emptiness is the only load flag. A first call finds the list empty, builds it and stores
        // it, and a second call skips straight to the return. Nothing here takes a lock, so the
        // building happens on whichever thread first sees the empty list. That thread also does
        // all the asset reads and bitmap decodes.
        if (presets.isEmpty()) {
            // Entries go in four runs, in this order: flat colours, gradients, multicolour
            // textures and text textures. The returned list keeps this order, so inserting an
            // entry shifts the index of every entry after it. Each flat-colour entry lists the
            // same hex string twice and passes no orientation, so ShaderData.Color's own default
            // applies. Every gradient entry passes GradientDrawable.Orientation.TOP_BOTTOM with
            // two to eighteen stops. The last gradient is one six-colour sequence written three
            // times over. Each texture entry decodes its asset right here, so the first call costs
            // one asset read and decode per texture. The second argument of each texture entry is
            // the file name without folder or extension. For example, "texture/multicolors_3.webp"
            // gives "multicolors_3". A texture that fails to load adds a Pattern built with a null
            // bitmap, not a missing entry, so the count and the order stay the same.
            presets = arrayListOf(
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ffffff", "#ffffff"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#1d1d1b", "#1d1d1b"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#a5a5a5", "#a5a5a5"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#54544d", "#54544d"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#33313f", "#33313f"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff0000", "#ff0000"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff2d3b", "#ff2d3b"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff5f3a", "#ff5f3a"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff7f00", "#ff7f00"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff9601", "#ff9601"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ffd31e", "#ffd31e"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#f6ff00", "#f6ff00"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ffe816", "#ffe816"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#008080", "#008080"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ffab52", "#ffab52"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff8072", "#ff8072"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff007f", "#ff007f"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff49b0", "#ff49b0"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ec3bbe", "#ec3bbe"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff00ff", "#ff00ff"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#c543fc", "#c543fc"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#8000ff", "#8000ff"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#0000ff", "#0000ff"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#0080ff", "#0080ff"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#8c99fd", "#8c99fd"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#2efafe", "#2efafe"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#01ffce", "#01ffce"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#00ff80", "#00ff80"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#00ff00", "#00ff00"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#80ff00", "#80ff00"))),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#8afb71", "#8afb71"))),
                // gradients -------------------------------------------------------------------------------------------------
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#F1BB72", "#FCEEAE", "#F5CF84", "#FCE9A4", "#FFD39B"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#01061c", "#0833f0"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#4ddae4", "#1716b9"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#0089d0", "#d8e7f8"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff0080", "#f89405", "#40e0d0"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#2bd1f8", "#da0cdb"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#3f17c5", "#f369d8"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#03001e", "#4a1cc6", "#f369d8", "#ffffff"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#6a82fb", "#fc5c7d"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#c543fc", "#f14cb8"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff3489", "#ff9a70"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#f3136b", "#73ff65"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#00a0db", "#362983", "#e4007d", "#e31f21", "#ffe900", "#009447"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#40229a", "#fd4871", "#f19700"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff1500", "#ffbf0f", "#fff9e6"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#f09436", "#fffdf8", "#f0c85b"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#fa7a2f", "#ffe07f"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#c7a400", "#efcb00", "#f9e69e"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#009c3d", "#ffdf00", "#bacf24"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#658520", "#83ab29", "#a7be5f"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#00712c", "#009c3d", "#56a964"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#4ac72b", "#6ef16d"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#e1fb14", "#63d1ea"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#f6bad6", "#fff6a7", "#a7d5f4"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#611c01", "#aa3c17", "#e58a76"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#3f3f3e", "#5a5a59", "#999998"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#5f6265", "#f6f6f7", "#9ea3a7"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#00595d", "#b6c1c8", "#78828e"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#435972", "#71829a", "#8baddc"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#006655", "#008b6a", "#009d84"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#062f65", "#8df6bb"), GradientDrawable.Orientation.TOP_BOTTOM)),
                TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#00A0DB", "#362983", "#E4007D", "#E31F21", "#FFE900", "#009447", "#00A0DB", "#362983", "#E4007D", "#E31F21", "#FFE900", "#009447", "#00A0DB", "#362983", "#E4007D", "#E31F21", "#FFE900", "#009447"), GradientDrawable.Orientation.TOP_BOTTOM)),
                // patterns ---------------------------------------------------------------------------------------------------
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_1.webp"), "multicolors_1")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_2.webp"), "multicolors_2")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_3.webp"), "multicolors_3")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_4.webp"), "multicolors_4")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_5.webp"), "multicolors_5")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_6.webp"), "multicolors_6")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_7.webp"), "multicolors_7")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_8.webp"), "multicolors_8")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_9.webp"), "multicolors_9")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_10.webp"), "multicolors_10")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_11.webp"), "multicolors_11")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_12.webp"), "multicolors_12")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_13.webp"), "multicolors_13")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_14.webp"), "multicolors_14")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_15.webp"), "multicolors_15")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_16.webp"), "multicolors_16")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_17.webp"), "multicolors_17")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_18.webp"), "multicolors_18")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_19.webp"), "multicolors_19")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_20.webp"), "multicolors_20")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_21.webp"), "multicolors_21")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_22.webp"), "multicolors_22")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_23.webp"), "multicolors_23")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_24.webp"), "multicolors_24")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_25.webp"), "multicolors_25")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_26.webp"), "multicolors_26")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_27.webp"), "multicolors_27")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_28.webp"), "multicolors_28")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_29.webp"), "multicolors_29")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_30.webp"), "multicolors_30")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_31.webp"), "multicolors_31")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/multicolors_32.webp"), "multicolors_32")),
                // text patterns ----------------------------------------------------------------------------------------------
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_1.webp"), "text_pattern_1")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_2.webp"), "text_pattern_2")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_3.webp"), "text_pattern_3")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_4.webp"), "text_pattern_4")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_5.webp"), "text_pattern_5")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_6.webp"), "text_pattern_6")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_7.webp"), "text_pattern_7")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_8.webp"), "text_pattern_8")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_9.webp"), "text_pattern_9")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_10.webp"), "text_pattern_10")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_11.webp"), "text_pattern_11")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_12.webp"), "text_pattern_12")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_13.webp"), "text_pattern_13")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_14.webp"), "text_pattern_14")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_15.webp"), "text_pattern_15")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_16.webp"), "text_pattern_16")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_17.webp"), "text_pattern_17")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_18.webp"), "text_pattern_18")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_19.webp"), "text_pattern_19")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_20.webp"), "text_pattern_20")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_21.webp"), "text_pattern_21")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_22.webp"), "text_pattern_22")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_23.webp"), "text_pattern_23")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_24.webp"), "text_pattern_24")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_25.webp"), "text_pattern_25")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_26.webp"), "text_pattern_26")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_27.webp"), "text_pattern_27")),
                TextStyleColorBackgroundData(ShaderData.Pattern(loadBitmap(context, "texture/text_pattern_28.webp"), "text_pattern_28")),
            )
        }
        // The same instance is returned whether it was just built or built on an earlier call, so
        // two callers always share one list until presets is reassigned.
        return presets
    }

    // Decodes an asset into a bitmap; returns null when the asset cannot be opened.
    fun loadBitmap(context: Context, assetName: String): Bitmap? {
        // Paths are resolved against the root of the app's assets folder. A value such as
        // "texture/text_pattern_1.webp" therefore names a file in a texture subfolder there.
        val assetManager = context.assets
        // Starts as null so that every path that does not reach a successful decode returns null.
        // This covers an open that throws as well as a decode that yields nothing.
        var bitmap: Bitmap? = null
        // Only IOException is caught. Any other exception from opening or decoding passes straight
        // through to the caller, which here is the list construction in loadPresets.
        try {
            // AssetManager.open throws an IOException when no asset exists at the given path.
            // Control then jumps to the empty catch, the assignment below is skipped and bitmap
            // stays null.
            val asset = assetManager.open(assetName)
            // use closes the asset stream after the decode, whether the decode returns normally or
            // throws. BitmapFactory.decodeStream returns null rather than throwing when the bytes
            // are not a decodable image. A file that opens but is corrupt also ends as null, even
            // though the existing comment mentions only the open failure.
            bitmap = asset.use { BitmapFactory.decodeStream(it) }
        } catch (ex: IOException) {
        }
        // Callers get either a fully decoded bitmap or null. They cannot tell a missing asset from
        // an undecodable one, because both reach this line with bitmap still null.
        return bitmap
    }
}
