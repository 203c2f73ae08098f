/*
 * Carries an optional bitmap; the config is a plain constructor parameter, not stored.
 */
package app.texteditor

import android.graphics.Bitmap
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig

class TextEditorResult(
    val bitmap: Bitmap?,
    textEditorFragmentConfig: TextEditorFragmentConfig
)
