/*
 * Builds a two-card "This or That" result view and can render itself to a Bitmap through
 * BitmapCapturable. The init block inflates the layout into this ConstraintLayout, looks up every
 * child by id, and wires them into a ThisOrThatBinding; a missing id throws at construction.
 * setAnalysisData then runs all setup in a fixed sequence: card corner radii, Glide image loads,
 * fixed title and app-name texts, and per-card texts chosen by winning_image_order. Capturing
 * before layout gives a zero-sized view, and Bitmap.createBitmap rejects a zero width or height.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import databinding.ThisOrThatBinding
import res.DimenIds
import res.LayoutIds
import res.StringIds
import res.ViewIds
import androidx.viewbinding.ViewBindings

class AiTemplateThisOrThatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BitmapCapturable {

    private val binding: ThisOrThatBinding

    override val view: View
        get() = this

    override val bitmap: Bitmap
        get() = BitmapCapturable.Capturer.capture(this)

    init {
        val rootView =
            LayoutInflater.from(context).inflate(LayoutIds.aitemplatelib_this_or_that, this, false)
        // Inflating with attachToRoot false and then calling addView nests the layout's own root
        // inside this view, so binding.root is that inner ConstraintLayout rather than this.
        this.addView(rootView)
        val failedCardImage =
            rootView.findRequired<RoundedCornersImageView>(ViewIds.imageViewFailedCardImage)
        val successCardImage =
            rootView.findRequired<RoundedCornersImageView>(ViewIds.imageViewSuccessCardImage)
        // The card containers are only required to be present in the layout
        rootView.findRequired<ConstraintLayout>(ViewIds.layoutImageCardFailed)
        rootView.findRequired<ConstraintLayout>(ViewIds.layoutImageCardSuccess)
        rootView.findRequired<ConstraintLayout>(ViewIds.layoutTextCardFailed)
        rootView.findRequired<ConstraintLayout>(ViewIds.layoutTextCardSuccess)
        // Arguments are positional and must follow ThisOrThatBinding's parameter order; the cast
        // throws ClassCastException if the layout root is not a ConstraintLayout.
        binding = ThisOrThatBinding(
            rootView as ConstraintLayout,
            failedCardImage,
            successCardImage,
            rootView.findRequired(ViewIds.textViewAppName),
            rootView.findRequired(ViewIds.textViewFailedCardDescriptionSubtitle),
            rootView.findRequired(ViewIds.textViewFailedCardDescriptionTitle),
            rootView.findRequired(ViewIds.textViewFailedCardImageTitle),
            rootView.findRequired(ViewIds.textViewSuccessCardDescriptionSubtitle),
            rootView.findRequired(ViewIds.textViewSuccessCardDescriptionTitle),
            rootView.findRequired(ViewIds.textViewSuccessCardImageTitle),
            rootView.findRequired(ViewIds.titleTextView),
            rootView.findRequired(ViewIds.viewStrokeSuccess)
        )
    }

    /**
     * Because T is reified, the cast is checked at runtime against the type the caller expects, so
     * a view of the wrong class fails with ClassCastException instead of being returned.
     */
    private inline fun <reified T : View> View.findRequired(id: Int): T {
        val view: View? = ViewBindings.findChildViewById(this, id)
        if (view != null) {
            return view as T
        } else {
            throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
        }
    }

    fun setAnalysisData(analysisModel: AiTemplateResultData.ThisOrThat) {
        // The corner radius is set before images load, so each image view rebuilds its clip path
        // before its first drawable arrives.
        setCardBackgroundRadius()
        setImages(analysisModel)
        setTitle()
        setAppName()
        setThisOrThatData(analysisModel)
    }

    private fun AiTemplateThisOrThatView.setCardBackgroundRadius() {
        with(binding) {
            val cornerRadius =
                resources.getDimension(DimenIds.aitemplatelib_this_or_that_card_radius)
            // The software layer applies to the inner root and to all the card views drawn inside
            // it.
            root.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            failedCardImage.cornerRadius = cornerRadius
            successCardImage.cornerRadius = cornerRadius
        }
    }

    private fun setImages(data: AiTemplateResultData.ThisOrThat) {
        // The value 2 sends the second path to the success card; any other value, including a null
        // contextData, makes the first path the winner. For example, paths [a, b] with order 2
        // give failed=a and success=b, while order 1 or null gives success=a and failed=b. A
        // missing index leaves that card's image unchanged.
        val isSecondWinning = data.contextData?.winning_image_order == 2
        if (isSecondWinning) {
            data.filePaths.getOrNull(0)?.let { path ->
                Glide.with(context).load(path).into(binding.failedCardImage)
            }
            data.filePaths.getOrNull(1)?.let { path ->
                Glide.with(context).load(path).into(binding.successCardImage)
            }
        } else {
            data.filePaths.getOrNull(0)?.let { path ->
                Glide.with(context).load(path).into(binding.successCardImage)
            }
            data.filePaths.getOrNull(1)?.let { path ->
                Glide.with(context).load(path).into(binding.failedCardImage)
            }
        }
    }

    private fun setTitle() {
        binding.title.text = "This or That"
    }

    private fun setAppName() {
        val appName = context.getString(StringIds.app_name)
        // With an app name of "Foo", the text becomes "By #Foo".
        binding.appName.text = "By #$appName"
    }

    private fun setThisOrThatData(data: AiTemplateResultData.ThisOrThat) {
        // Without contextData, every card text keeps the value set in the layout.
        val contextData = data.contextData ?: return

        // The failed card uses the first image whose order differs from the winning order. With
        // orders [1, 2] and winning 2, order 1 goes to the failed card and order 2 goes to the
        // success card below. A null winning order makes any image with a non-null order count as
        // failed here.
        contextData.images?.find {
            it.order != contextData.winning_image_order
        }?.let { item ->
            binding.failedDescriptionTitle.text = item.overall_vibe ?: ""
            binding.failedDescriptionSubtitle.text = item.description ?: ""
            binding.failedImageTitle.text = "Failed..."
        }

        // If no image carries the winning order, the success texts stay as they were in the
        // layout.
        contextData.images?.find {
            it.order == contextData.winning_image_order
        }?.let { item ->
            binding.successDescriptionTitle.text = item.overall_vibe ?: ""
            binding.successDescriptionSubtitle.text = item.description ?: ""
            binding.successImageTitle.text = "Success!"
        }
    }
}
