/*
 * Holds a text string with its font, color, shadow and alignment settings and turns them into a
 * cache key string. Each style part defaults to a fresh instance, so a TextStyleData built with no
 * arguments is still complete. buildCacheKey walks the nested style objects in a fixed order and
 * appends selected fields as strings. Two styles get the same key when those fields print the
 * same.
 */
package com.elvalia.texteditorlib.ui.data.model

import android.os.Parcelable
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextStyleData(
    val text: String? = null,
    val presetId: String? = null,
    val isPresetChanged: Boolean = false,
    val textStyleFontData: TextStyleFontData = TextStyleFontData(),
    val textStyleColorData: TextStyleColorData = TextStyleColorData(),
    val textStyleShadowData: TextStyleShadowData = TextStyleShadowData(),
    val textStyleAlignmentData: TextStyleAlignmentData = TextStyleAlignmentData()
) : Parcelable {

    /** Concatenates the text and all style parts into a single key string. */
    fun buildCacheKey(): String {
        // Only the fields read below feed the key. presetId and isPresetChanged never change it.
        // Parts after the length-prefixed text are joined without separators, so changing this order changes every key.
        val fontPartKey = textStyleFontData.fontDetailRequest.fontId

        // Each color part starts with the shader id when a shader is set, then the availability
        // type name and a number. Without a shader, nothing marks the absence.
        val fontColorPartKey: String = textStyleColorData.textStyleColorFontData.let { data ->
            var pat = ""
            data.shaderData?.getShaderId()?.let {
                pat += it
            }
            pat += data.availableType.name
            pat += data.alpha
            pat
        }

        val fontColorStrokePartKey = textStyleColorData.textStyleColorStrokeData.let { data ->
            var pat = ""
            data.shaderData?.getShaderId()?.let {
                pat += it
            }
            pat += data.availableType.name
            pat += data.strokeWidth
            pat
        }

        val fontColorBackgroundPartKey =
            textStyleColorData.textStyleColorBackgroundData.let { data ->
                var pat = ""
                data.shaderData?.getShaderId()?.let {
                    pat += it
                }
                pat += data.availableType.name
                pat += data.alpha
                pat
            }

        val finalColorPartKey =
            "${fontColorPartKey}${fontColorStrokePartKey}${fontColorBackgroundPartKey}"

        // The shadow part leads with the availability type, then blur, alpha, horizontal and
        // vertical offsets, each printed straight after the previous one.
        val finalShadowPartKey = textStyleShadowData.let { data ->
            var pat = ""
            pat += data.availabilityType.name
            pat += "${data.adjustData.blurValue}${data.adjustData.alpha}"
            pat += "${data.positionData.shadowHorizontalValue}${data.positionData.shadowVerticalValue}"
            // Unlike the color parts, the shadow shader id comes last, and an absent shader adds
            // an empty string.
            pat += data.textStyleShadowColorData.shaderData?.getShaderId() ?: ""
            pat
        }

        val finalAlignmentPartKey = textStyleAlignmentData.let { data ->
            var pat = ""
            // Alignment adds its type name, followed by the character and line spacing printed
            // back to back.
            pat += data.alignmentType.name
            pat += "${data.characterSpaceValue}${data.lineSpaceValue}"
            pat
        }

        // The length prefix marks where the text ends. Text "ab" makes the key begin with "2:ab",
        // while null text gives "null:null" because string templates print null as "null".
        return "${text?.length}:${text}${fontPartKey}${finalColorPartKey}${finalShadowPartKey}${finalAlignmentPartKey}"
    }
}
