/*
 * Gives typed field access to the card's views: the displayed image, the left and right speech
 * bubbles with their message texts, the app name, the subtitle and the stroked title. The root
 * view stays private and is reached only through getRoot.
 */
package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateStrokedTextView

/**
 * View binding of the roast-my-style result card (aitemplatelib_roast_my_style_view).
 */
internal class RoastMyStyleViewBinding(
    private val rootView: View,
    @JvmField val displayedImageView: ImageView,
    @JvmField val layoutBubbleLeft: FrameLayout,
    @JvmField val layoutBubbleRight: FrameLayout,
    @JvmField val textViewAppName: AppCompatTextView,
    @JvmField val textViewBubbleMessageLeft: AppCompatTextView,
    @JvmField val textViewBubbleMessageRight: AppCompatTextView,
    @JvmField val subTitleTextView: AppCompatTextView,
    @JvmField val titleTextView: AiTemplateStrokedTextView
) : ViewBinding {
    /**
     * Returns the view the binding was built around; it is the only way to reach rootView from
     * outside.
     */
    override fun getRoot(): View = rootView
}
