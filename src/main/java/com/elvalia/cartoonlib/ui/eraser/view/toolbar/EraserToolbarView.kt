/*
 * Builds a toolbar in code, checks that its four required child views exist, and sends clicks on
 * the back, apply and info images to optional callbacks. Callers then pass ToolbarData to
 * setToolbarData, which sets the visibility of the two bound images and simulates a click when the
 * info state is Open.
 */
package com.elvalia.cartoonlib.ui.eraser.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoState
import app.resources.Ids
import app.resources.Layouts
import app.clicks.ToolbarData
import app.viewbinding.DoubleImageBinding

class EraserToolbarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_STYLE
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: DoubleImageBinding

    /**
     * Each callback stays null until the owner sets it, so a click before then does nothing.
     */
    var onBackClick: (() -> Unit)? = null
    var onApplyClick: (() -> Unit)? = null
    var onInfoClick: (() -> Unit)? = null

    init {
        val inflator = LayoutInflater.from(context)
        // Passing this view as root with attachToRoot false applies the XML layout params, and
        // addView then attaches the view.
        val view = inflator.inflate(Layouts.cartoonlib_eraser_toolbar, this, false)
        addView(view)
        val imgApply = view.findViewById<AppCompatImageView>(Ids.imgApply)
        val imgBack = view.findViewById<AppCompatImageView>(Ids.imgBack)
        val imgInfo = view.findViewById<AppCompatImageView>(Ids.imgInfo)
        val tvTitle = view.findViewById<AppCompatTextView>(Ids.tvTitle)

        // The title is checked but not kept, and the error names the first missing view in the
        // order apply, back, info, title.
        if (imgApply == null || imgBack == null || imgInfo == null || tvTitle == null) {
            val missingId =
                if (imgApply == null) Ids.imgApply
                else if (imgBack == null) Ids.imgBack
                else if (imgInfo == null) Ids.imgInfo
                else Ids.tvTitle
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        }
        binding = DoubleImageBinding(imgApply, imgBack, imgInfo)

        imgBack.setOnClickListener { onBackClick?.invoke() }
        imgApply.setOnClickListener { onApplyClick?.invoke() }
        imgInfo.setOnClickListener { onInfoClick?.invoke() }
    }

    fun setToolbarData(data: ToolbarData) {
        // The first image shows only once a bitmap exists and no save is running, so a bitmap that
        // is created but still saving gives GONE.
        binding.firstImage.visibility =
            if (data.isBitmapSaving.not() && data.isBitmapCreated) View.VISIBLE else View.GONE
        binding.secondImage.visibility =
            if (data.infoState == InfoState.Gone) View.GONE else View.VISIBLE

        if (data.infoState == InfoState.Open) {
            // performClick runs whatever listener secondImage holds, so each call with Open
            // repeats that click.
            binding.secondImage.performClick()
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
