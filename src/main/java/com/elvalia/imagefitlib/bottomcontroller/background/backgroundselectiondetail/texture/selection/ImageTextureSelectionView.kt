/*
 * Hosts the texture picker panel: it inflates a data-bound layout, plugs a TextureSelectionAdapter
 * into the list and reports picks to an outside callback. A cell click sets hasUserSelection,
 * rebuilds selectedItemState from the clicked category and item, and hands the result to
 * onTextureSelectedListener. Cancel shrinks the view in a circular reveal around revealPoint, then
 * hides it. Both cancel and apply tell the visibility listener that the detail was hidden.
 * Listeners must be set before the user taps for events to reach anyone.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewAnimationUtils
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obtenor.tabscrollattacherlib.TabScrollAttacher
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundDetailVisibilityListener
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.ImageTextureViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.PositionedTextureItemViewState
import androidx.core.content.ContextCompat
import app.imagefit.databinding.TextureCategoriesBinding
import app.ext.hide
import java.util.Locale

class ImageTextureSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val binding: TextureCategoriesBinding
    var tabScrollAttacher: TabScrollAttacher? = null

    val adapter: TextureSelectionAdapter

    /**
     * Read once at construction, so a later locale change is not reflected here.
     */
    val language = Locale.getDefault().language

    /**
     * Centre of the closing circle; when null, the animation collapses toward the top-left corner
     * (0, 0).
     */
    var revealPoint: Point? = null

    internal var backgroundDetailVisibilityListener: BackgroundDetailVisibilityListener? = null
    internal var onTextureSelectedListener: ((BackgroundListItemViewState?) -> Unit)? = null

    /**
     * Only replaced on click, by a copy from withBackgroundModel; if it is still null then, it
     * stays null and the listener receives null.
     */
    var selectedItemState: BackgroundListItemViewState? = null

    var currentSelectionState: BackgroundListItemViewState? = null
    var hasUserSelection = false

    var textureDetailView: ImageTextureViewState? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_background_texture_selection,
            this,
            true
        )

        // Selected cells are shown with a stroke border of width 2 in the color_stroke colour.
        adapter = TextureSelectionAdapter(
            TextureItemViewConfiguration(
                textureSelectionMode = TextureSelectionMode.StrokeBorderState(
                    ContextCompat.getColor(context, R.color.color_stroke), 2
                )
            )
        )

        binding.texturesList.adapter = adapter
        // Runs on every cell click, even for the already selected item, so the listener may get
        // repeated identical states.
        adapter.itemClickListener = { category, item ->
            hasUserSelection = true
            selectedItemState = selectedItemState?.withBackgroundModel(
                PositionedTextureItemViewState(
                    category,
                    item
                )
            )
            onTextureSelectedListener?.invoke(selectedItemState)
        }

        // Turning off change animations stops cells from cross-fading when only their selection
        // state changes.
        with(binding.texturesList.itemAnimator as SimpleItemAnimator) {
            supportsChangeAnimations = false
        }

        binding.cancelButton.setOnClickListener {
            // The animation is started here but the listener is notified right away, not when the
            // circle finishes closing.
            playRevealAnimation()
            backgroundDetailVisibilityListener?.onDetailHidden()
        }

        binding.applyButton.setOnClickListener {
            backgroundDetailVisibilityListener?.onDetailHidden()
        }
    }

    fun playRevealAnimation() {
        // The starting radius is the view's diagonal, e.g. 300x400 gives 500, so the first frame
        // covers the whole view whatever the centre point.
        val maxR = Math.hypot(this.measuredWidth.toDouble(), this.measuredHeight.toDouble()).toFloat()
        val anim = ViewAnimationUtils.createCircularReveal(
            this@ImageTextureSelectionView,
            revealPoint?.x ?: 0,
            revealPoint?.y ?: 0,
            maxR,
            0f
        )
        // Duration in milliseconds.
        anim.duration = 300
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Hiding waits for the end so the shrinking circle stays visible until it reaches
                // radius zero.
                this@ImageTextureSelectionView.hide()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        anim.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener: BackgroundDetailVisibilityListener) {
        this.backgroundDetailVisibilityListener = backgroundDetailVisibilityListener
    }

    fun setOnTextureSelectedListener(onTextureSelected: (BackgroundListItemViewState?) -> Unit) {
        onTextureSelectedListener = onTextureSelected
    }
}
