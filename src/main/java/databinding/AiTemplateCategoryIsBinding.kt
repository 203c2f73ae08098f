/*
 * Holds the result card's views, already found by the caller, as constructor properties. Nothing
 * here checks that they come from the same inflated layout.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateStrokedTextView

/**
 * View binding of the "Category is" result card (aitemplatelib_category_is_view).
 */
internal class AiTemplateCategoryIsBinding(
    val container: View,
    val image: ImageView,
    val layoutSubtitle: FrameLayout,
    val appName: AppCompatTextView,
    val descriptionOne: AppCompatTextView,
    val descriptionThree: AppCompatTextView,
    val descriptionTwo: AppCompatTextView,
    val subTitle: AiTemplateStrokedTextView,
    val title: AiTemplateStrokedTextView
) : ViewBinding {
    /**
     * The container passed in is what ViewBinding users treat as the card's root, for example when
     * they add the card to a parent.
     */
    override fun getRoot(): View = container
}
