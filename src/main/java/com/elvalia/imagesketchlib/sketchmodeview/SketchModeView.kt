/*
 * Wraps the inflated sketch preview layout. setSketchModeImage puts a drawable resource into its
 * preview image view.
 */
package com.elvalia.imagesketchlib.sketchmodeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.ui.binding2.SketchPreviewBinding
import com.elvalia.imagesketchlib.SketchResourceIds

internal class SketchModeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: SketchPreviewBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), SketchResourceIds.view_sketch_mode, this, true)

    /**
     * imageResId must be a drawable resource id, because it goes straight to setImageResource.
     */
    fun setSketchModeImage(imageResId: Int) {
        binding.previewImage.setImageResource(imageResId)
    }
}
