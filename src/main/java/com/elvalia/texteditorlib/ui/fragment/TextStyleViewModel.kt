/*
 * Holds the text styles being edited, keyed by integer style id, and applies each change from the
 * editor controls as a copy of the stored style. Each update method replaces the whole
 * TextStyleData in styles and sets its preset-changed flag from whether it has a preset id. It
 * then computes isPro and publishes the result through viewState, keeping the current
 * isDialogShown flag. Updates take effect only for ids already placed in styles. hasStyleChanges
 * compares the map against the text items in fragmentConfig using buildCacheKey.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import app.textstyle.isPro

class TextStyleViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set from outside; while it is null, hasStyleChanges returns false only if styles is empty,
     * and true otherwise.
     */
    var fragmentConfig: TextEditorFragmentConfig? = null

    /**
     * Filled from outside; update methods never add keys, they only replace existing values with
     * copies.
     */
    val styles = HashMap<Int, TextStyleData>()

    /**
     * Starts with the pro flag off and no dialog shown; update methods rewrite only
     * isTextProFeatureEnabled, so isDialogShown survives style edits.
     */
    private val _viewState = MutableLiveData(AdRewardState(isTextProFeatureEnabled = false, isDialogShown = false))
    val viewState = _viewState

    fun updateAlignment(styleId: Int, textStyleAlignmentData: TextStyleAlignmentData) {
        // An unknown id is a silent no-op: no style is created and viewState is left as it was.
        if (styles.containsKey(styleId)) {
            // The containsKey check above is what guards this non-null assertion.
            val data = styles[styleId]!!
            // isPresetChanged is recomputed, not accumulated: a style with presetId 7 becomes
            // true, and one with a null presetId stays false, whatever earlier edits did.
            styles[styleId] = data.copy(
                isPresetChanged = data.presetId != null,
                textStyleAlignmentData = textStyleAlignmentData
            )
            // Pro status is read from the style just stored, so the new alignment counts.
            val isPro = styles[styleId]?.let {
                it.isPro()
            } ?: false
            // A fresh state is built only if the LiveData value has become null, and in that case
            // isDialogShown resets to false.
            _viewState.value = _viewState.value?.copy(isTextProFeatureEnabled = isPro)
                ?: AdRewardState(isTextProFeatureEnabled = isPro, isDialogShown = false)
        }
    }

    fun updateBackgroundColor(styleId: Int, textStyleColorBackgroundData: TextStyleColorBackgroundData) {
        if (styles.containsKey(styleId)) {
            val data = styles[styleId]!!
            // Colour settings are nested, so the inner colour data is copied first and then placed
            // into a copy of the outer style; the font and stroke colours carry over.
            val textStyleColorData = data.textStyleColorData.copy(
                textStyleColorBackgroundData = textStyleColorBackgroundData
            )
            styles[styleId] = data.copy(
                isPresetChanged = data.presetId != null,
                textStyleColorData = textStyleColorData
            )
            val isPro = data.isPro()
            _viewState.value = _viewState.value?.copy(isTextProFeatureEnabled = isPro)
                ?: AdRewardState(isTextProFeatureEnabled = isPro, isDialogShown = false)
        }
    }

    fun updateFontColor(styleId: Int, textStyleColorFontData: TextStyleColorFontData) {
        if (styles.containsKey(styleId)) {
            val data = styles[styleId]!!
            val textStyleColorData = data.textStyleColorData.copy(
                textStyleColorFontData = textStyleColorFontData
            )
            styles[styleId] = data.copy(
                isPresetChanged = data.presetId != null,
                textStyleColorData = textStyleColorData
            )
            val isPro = styles[styleId]?.let {
                it.isPro()
            } ?: false
            _viewState.value = _viewState.value?.copy(isTextProFeatureEnabled = isPro)
                ?: AdRewardState(isTextProFeatureEnabled = isPro, isDialogShown = false)
        }
    }

    fun updateFont(styleId: Int, fontData: TextStyleFontData) {
        if (styles.containsKey(styleId)) {
            val data = styles[styleId]!!
            styles[styleId] = data.copy(
                isPresetChanged = data.presetId != null,
                textStyleFontData = fontData
            )
            val isPro = styles[styleId]?.let {
                it.isPro()
            } ?: false
            _viewState.value = _viewState.value?.copy(isTextProFeatureEnabled = isPro)
                ?: AdRewardState(isTextProFeatureEnabled = isPro, isDialogShown = false)
        }
    }

    fun updateShadowAdjust(styleId: Int, textStyleShadowAdjustData: TextStyleShadowAdjustData) {
        if (styles.containsKey(styleId)) {
            val data = styles[styleId]!!
            // Only the adjust part of the shadow changes; its position and colour carry over.
            val textStyleShadowData = data.textStyleShadowData.copy(adjustData = textStyleShadowAdjustData)
            styles[styleId] = data.copy(
                isPresetChanged = data.presetId != null,
                textStyleShadowData = textStyleShadowData
            )
            val isPro = styles[styleId]?.let {
                it.isPro()
            } ?: false
            _viewState.value = _viewState.value?.copy(isTextProFeatureEnabled = isPro)
                ?: AdRewardState(isTextProFeatureEnabled = isPro, isDialogShown = false)
        }
    }

    fun updateShadowColor(styleId: Int, textStyleShadowColorData: TextStyleShadowColorData) {
        if (styles.containsKey(styleId)) {
            val data = styles[styleId]!!
            val textStyleShadowData = data.textStyleShadowData.copy(textStyleShadowColorData = textStyleShadowColorData)
            styles[styleId] = data.copy(
                isPresetChanged = data.presetId != null,
                textStyleShadowData = textStyleShadowData
            )
            val isPro = styles[styleId]?.let {
                it.isPro()
            } ?: false
            _viewState.value = _viewState.value?.copy(isTextProFeatureEnabled = isPro)
                ?: AdRewardState(isTextProFeatureEnabled = isPro, isDialogShown = false)
        }
    }

    fun updateShadowPosition(styleId: Int, textStyleShadowPositionData: TextStyleShadowPositionData) {
        if (styles.containsKey(styleId)) {
            val data = styles[styleId]!!
            // Only the position part of the shadow changes; adjust and colour data carry over.
            val textStyleShadowData = data.textStyleShadowData.copy(positionData = textStyleShadowPositionData)
            styles[styleId] = data.copy(
                isPresetChanged = data.presetId != null,
                textStyleShadowData = textStyleShadowData
            )
            val isPro = styles[styleId]?.let {
                it.isPro()
            } ?: false
            _viewState.value = _viewState.value?.copy(isTextProFeatureEnabled = isPro)
                ?: AdRewardState(isTextProFeatureEnabled = isPro, isDialogShown = false)
        }
    }

    fun updateStrokeColor(styleId: Int, textStyleColorStrokeData: TextStyleColorStrokeData) {
        if (styles.containsKey(styleId)) {
            val data = styles[styleId]!!
            // Background and font colours in the nested colour data are kept; only the stroke
            // colour is swapped.
            val textStyleColorData = data.textStyleColorData.copy(
                textStyleColorStrokeData = textStyleColorStrokeData
            )
            styles[styleId] = data.copy(
                isPresetChanged = data.presetId != null,
                textStyleColorData = textStyleColorData
            )
            val isPro = styles[styleId]?.let {
                it.isPro()
            } ?: false
            _viewState.value = _viewState.value?.copy(isTextProFeatureEnabled = isPro)
                ?: AdRewardState(isTextProFeatureEnabled = isPro, isDialogShown = false)
        }
    }

    fun getStyle(styleId: Int): TextStyleData? {
        // Returns null for ids never added to styles.
        return if (styles.containsKey(styleId)) {
            styles[styleId]
        } else {
            null
        }
    }

    // True when the edited styles no longer match the text items the editor was opened with.
    fun hasStyleChanges(): Boolean {
        // isNullOrEmpty also covers a null fragmentConfig, so no config and no styles counts as
        // unchanged.
        return if (fragmentConfig?.textItemConfigList.isNullOrEmpty() &&
            styles.isEmpty()
        ) {
            false
        } else {
            // A count mismatch decides it alone; for example, two configured items against three
            // edited styles returns true without comparing keys.
            if (fragmentConfig?.textItemConfigList?.size != styles.size) {
                true
            } else {
                // Each configured item needs at least one edited style with an equal
                // buildCacheKey; items are not paired one to one, and the inner scan always visits
                // every style.
                fragmentConfig?.textItemConfigList?.forEach { textItemConfig ->
                    val style = textItemConfig.textStyleData

                    var isSame = false

                    styles.values.forEach { editorStyle ->
                        if (style.buildCacheKey() == editorStyle.buildCacheKey()) {
                            isSame = true
                        }
                    }

                    if (!isSame) {
                        // Because forEach is inline, this return exits hasStyleChanges itself at
                        // the first unmatched item.
                        return true
                    }
                }

                // Reached only when the counts agree and every configured key was found.
                return false
            }
        }
    }
}
