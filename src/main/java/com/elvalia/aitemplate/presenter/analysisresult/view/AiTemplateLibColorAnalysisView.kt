/*
 * Renders a color-analysis result card. It inflates its layout, gathers the required children into
 * a binding, and fills them from AiTemplateResultData.ColorAnalysis. setColorAnalysisData loads
 * the image with Glide, writes fixed and model-derived texts, and feeds up to two palettes into
 * the palette views. Built-in names, description and colors fill in wherever the model lacks them.
 * The template group stays invisible until data has been set, and the view offers itself for
 * capture through BitmapCapturable.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import bindings.ColorAnalysisViewBinding
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import resourceids.LayoutIds
import resourceids.StringIds
import resourceids.ViewIds
import androidx.viewbinding.ViewBindings

internal class AiTemplateLibColorAnalysisView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
), BitmapCapturable {

    private val binding: ColorAnalysisViewBinding
    /**
     * Assigned only in setColorAnalysisData and null until then; its presence decides whether
     * templateViewGroup is shown.
     */
    private var colorAnalysis: AiTemplateResultData.ColorAnalysis? = null

    init {
        // Inflates with this view as parent so the children attach directly to it; this must run
        // before requireChild looks them up.
        LayoutInflater.from(context).inflate(LayoutIds.aitemplatelib_color_analysis_view, this)

        // Looks up a child of the inflated layout and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById(this, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Children are passed in the binding's constructor order, and any missing id aborts
        // construction with that id's resource name.
        binding = ColorAnalysisViewBinding(
            this,
            requireChild<TextView>(ViewIds.byElvaLia),
            requireChild<AiTemplateCustomPaletteView>(ViewIds.classicPalette),
            requireChild<AppCompatTextView>(ViewIds.classicTextView),
            requireChild<AppCompatTextView>(ViewIds.descriptionTextView),
            requireChild<ImageView>(ViewIds.displayedImageView),
            requireChild<AiTemplateStrokedTextView>(ViewIds.orTextView),
            requireChild<Group>(ViewIds.templateViewGroup),
            requireChild<AiTemplateStrokedTextView>(ViewIds.titleTextView),
            requireChild<AiTemplateCustomPaletteView>(ViewIds.toxiquePalette),
            requireChild<AppCompatTextView>(ViewIds.toxiqueTextView)
        )

        val paint = Paint()

        // colorAnalysis is still null during construction, so the group starts INVISIBLE (still
        // taking its layout space) until data arrives.
        colorAnalysis?.let { binding.templateViewGroup.setVisibility(View.VISIBLE) }
            ?: binding.templateViewGroup.setVisibility(View.INVISIBLE)

        colorAnalysis?.let { setColorAnalysisData(it) }

        paint.isAntiAlias = true
        paint.strokeWidth = 8f
        paint.style = Paint.Style.STROKE
        paint.color = Color.BLACK
        paint.textAlign = Paint.Align.LEFT
    }

    fun setColorAnalysisData(colorAnalysisModel: AiTemplateResultData.ColorAnalysis) {
        colorAnalysis = colorAnalysisModel

        Glide.with(context)
            .load(colorAnalysisModel.filePath)
            .into(binding.displayedImageView)

        binding.titleTextView.text = "What's My Palette?"

        // Entry 0 feeds the classic palette. Its name falls back to "Vivid" when contextData, the
        // palette list, entry 0 or its name is null.
        val palette1 =
            colorAnalysisModel.contextData?.color_palette?.getOrNull(0)?.name
                ?: "Vivid"

        binding.classicTextView.text = palette1

        val palette2 =
            colorAnalysisModel.contextData?.color_palette?.getOrNull(1)?.name
                ?: "Pastels"

        binding.toxiqueTextView.text = palette2

        binding.orTextView.text = "and"
        binding.byTextView.text = "by ${context.getString(StringIds.app_name)}"

        binding.descriptionTextView.text =
            colorAnalysisModel.contextData?.description
                ?: "These palettes highlight her neutral undertones with " +
                "elegance in vivid and pastel."
        // mapNotNull drops colors without a hex_code, so hex codes [null, "#FF112233"] yield one
        // color. The red/green/blue fallback applies only when contextData, entry 0 or its colors
        // list is null, not when the mapped list comes out empty.
        binding.classicPalette.setColors(
            hexColors = colorAnalysisModel.contextData?.color_palette?.getOrNull(0)?.colors?.mapNotNull { color ->
                color.hex_code
            }
                ?: listOf("#FFFF0000", "#FF00FF00", "#FF0000FF"),
            side = AiTemplateCustomPaletteView.RoundedSide.RIGHT
        )
        // Entry 1 follows the same rules, with a pastel fallback and rounding on the opposite side
        // from the classic palette.
        binding.toxiquePalette.setColors(
            hexColors = colorAnalysisModel.contextData?.color_palette?.getOrNull(1)?.colors?.mapNotNull { color ->
                color.hex_code
            }
                ?: listOf("#FFFFB6C1", "#FFB0E0E6", "#FFFFDAB9"),
            side = AiTemplateCustomPaletteView.RoundedSide.LEFT
        )

        // colorAnalysis was assigned at the start of this method, so this branch makes the group
        // VISIBLE.
        colorAnalysis?.let {
            binding.templateViewGroup.setVisibility(View.VISIBLE)
        } ?: binding.templateViewGroup.setVisibility(View.INVISIBLE)
    }

    /**
     * Capture hooks for BitmapCapturable: the captured view is this card itself, and the bitmap
     * comes from the interface's own implementation.
     */
    override val view: View
        get() = this

    override val bitmap: Bitmap
        get() = super.bitmap
}
