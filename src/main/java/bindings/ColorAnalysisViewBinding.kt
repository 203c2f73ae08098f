/*
 * Holds the colour-analysis card's root and child views as fields, exposing the root through
 * getRoot; it has no binding logic and keeps no state beyond these references. The @JvmField views
 * are read from Java as plain fields.
 */
package bindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateCustomPaletteView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateStrokedTextView

/**
 * View binding of the colour-analysis result card (aitemplatelib_color_analysis_view).
 */
internal class ColorAnalysisViewBinding(
    private val rootView: View,
    @JvmField val byTextView: TextView,
    @JvmField val classicPalette: AiTemplateCustomPaletteView,
    @JvmField val classicTextView: AppCompatTextView,
    @JvmField val descriptionTextView: AppCompatTextView,
    @JvmField val displayedImageView: ImageView,
    @JvmField val orTextView: AiTemplateStrokedTextView,
    @JvmField val templateViewGroup: Group,
    @JvmField val titleTextView: AiTemplateStrokedTextView,
    @JvmField val toxiquePalette: AiTemplateCustomPaletteView,
    @JvmField val toxiqueTextView: AppCompatTextView
) : ViewBinding {
    /**
     * Returns the root given at construction; the field is private, so this is the only way to
     * reach it.
     */
    override fun getRoot(): View = rootView
}
