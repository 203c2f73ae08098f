/*
 * Renders a "Roast My Style" result card. The init block inflates the layout and gathers its
 * required children into a binding. setAnalysisData then fills the image through Glide and sets
 * the title, subtitle, app credit and two speech bubbles from AiTemplateResultData.RoastMyStyle.
 * The view keeps no model of its own, so each call overwrites whatever is shown.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.RoastMyStyleViewBinding
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import resourceids.LayoutIds
import resourceids.StringIds
import resourceids.ViewIds
import androidx.viewbinding.ViewBindings

internal class AiTemplateRoastMyStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
), BitmapCapturable {

    private val binding: RoastMyStyleViewBinding

    init {
        // Inflates with this view as parent; the lookups below depend on the children already
        // being attached.
        LayoutInflater.from(context).inflate(LayoutIds.aitemplatelib_roast_my_style_view, this)

        // Looks up a child of the inflated layout and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById(this, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Each child is required, and a missing id fails construction with its resource name.
        binding = RoastMyStyleViewBinding(
            this,
            requireChild<ImageView>(ViewIds.displayedImageView),
            requireChild<FrameLayout>(ViewIds.layoutBubbleLeft),
            requireChild<FrameLayout>(ViewIds.layoutBubbleRight),
            requireChild<AppCompatTextView>(ViewIds.textViewAppName),
            requireChild<AppCompatTextView>(ViewIds.textViewBubbleMessageLeft),
            requireChild<AppCompatTextView>(ViewIds.textViewBubbleMessageRight),
            requireChild<AppCompatTextView>(ViewIds.textViewSubTitle),
            requireChild<AiTemplateStrokedTextView>(ViewIds.titleTextView)
        )
    }

    fun setAnalysisData(analysisModel: AiTemplateResultData.RoastMyStyle) {
        // Glide loads the image asynchronously, so the texts below are usually set before the
        // picture appears.
        Glide.with(context).load(analysisModel.filePath).into(binding.displayedImageView)
        binding.titleTextView.text = "Roast My Style"
        // A missing contextData or name clears the subtitle to an empty string rather than leaving
        // earlier text in place.
        binding.subTitleTextView.text = analysisModel.contextData?.name ?: ""
        binding.textViewAppName.text = "By #" + context.getString(StringIds.app_name)
        // Bubble texts may be null, which leaves a bubble empty; the bubble frames themselves are
        // not hidden here.
        binding.textViewBubbleMessageLeft.text = analysisModel.contextData?.bubbleMessageOne
        binding.textViewBubbleMessageRight.text = analysisModel.contextData?.bubbleMessageTwo
    }

    /**
     * Capture hooks for BitmapCapturable: the card captures itself, using the interface's bitmap
     * implementation.
     */
    override val view: View
        get() = this

    override val bitmap: Bitmap
        get() = super.bitmap
}
