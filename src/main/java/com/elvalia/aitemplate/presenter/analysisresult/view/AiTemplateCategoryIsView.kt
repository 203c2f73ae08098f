/*
 * Builds a card that shows an analysed image with a fixed title, a category name, three
 * description lines and an app-name credit, and exposes itself as the BitmapCapturable view.
 * Construction inflates the layout into this ConstraintLayout and then binds every child by ID.
 * setAnalysisData relies on that binding being complete, so it only works once init has finished.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import databinding.AiTemplateCategoryIsBinding
import resource.LayoutIds
import resource.StringIds
import resource.ViewIds

internal class AiTemplateCategoryIsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), BitmapCapturable {

    /**
     * Set once in init after inflation; holding all children here lets setAnalysisData skip
     * repeated lookups.
     */
    private val binding: AiTemplateCategoryIsBinding

    /**
     * Returns this layout itself, so whatever captures through BitmapCapturable gets the whole
     * card, not one child.
     */
    override val view: View
        get() = this

    init {
        // Passing this as the root attaches the inflated children directly to this layout, which
        // the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(
            LayoutIds.aitemplatelib_category_is_view,
            this,
        )

        // Every child view is required; a missing one fails with its resource name.
        binding = AiTemplateCategoryIsBinding(
            container = this,
            image = findViewById<ImageView>(ViewIds.displayedImageView)
                ?: throw missingViewException(ViewIds.displayedImageView),
            layoutSubtitle = findViewById<FrameLayout>(ViewIds.layoutSubtitle)
                ?: throw missingViewException(ViewIds.layoutSubtitle),
            appName = findViewById<AppCompatTextView>(ViewIds.textViewAppName)
                ?: throw missingViewException(ViewIds.textViewAppName),
            descriptionOne = findViewById<AppCompatTextView>(ViewIds.textViewDescriptionOne)
                ?: throw missingViewException(ViewIds.textViewDescriptionOne),
            descriptionThree = findViewById<AppCompatTextView>(ViewIds.textViewDescriptionThree)
                ?: throw missingViewException(ViewIds.textViewDescriptionThree),
            descriptionTwo = findViewById<AppCompatTextView>(ViewIds.textViewDescriptionTwo)
                ?: throw missingViewException(ViewIds.textViewDescriptionTwo),
            subTitle = findViewById<AiTemplateStrokedTextView>(ViewIds.textViewSubTitle)
                ?: throw missingViewException(ViewIds.textViewSubTitle),
            title = findViewById<AiTemplateStrokedTextView>(ViewIds.titleTextView)
                ?: throw missingViewException(ViewIds.titleTextView),
        )
    }

    /**
     * Only builds the exception that init throws; getResourceName turns the integer ID into its
     * readable resource name for the message.
     */
    private fun missingViewException(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun setAnalysisData(
        analysisModel: AiTemplateResultData.CategoryIs,
    ) {
        with(binding) {
            // Glide loads filePath asynchronously and binds the request to this context, so the
            // image may appear after the texts below are set.
            Glide
                .with(context)
                .load(analysisModel.filePath)
                .into(image)

            title.text = "Category is..."
            // Each text falls back to an empty string when contextData or its field is null, so
            // text from an earlier call is cleared rather than kept.
            subTitle.text = analysisModel.contextData?.categoryName ?: ""
            // Builds the credit line from the literal prefix and the app_name string resource; for
            // example, an app called Foo gives By #Foo.
            appName.text =
                "By #" + context.getString(StringIds.app_name)
            descriptionOne.text = analysisModel.contextData?.itemOne ?: ""
            descriptionTwo.text = analysisModel.contextData?.itemTwo ?: ""
            descriptionThree.text = analysisModel.contextData?.itemThree ?: ""
        }
    }
}
