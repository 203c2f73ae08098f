package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.aitemplate.presenter.analysisresult.view.RoundedCornersImageView

/**
 * View binding of the "this or that" result card (aitemplatelib_this_or_that).
 */
class ThisOrThatBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val failedCardImage: RoundedCornersImageView,
    @JvmField val successCardImage: RoundedCornersImageView,
    @JvmField val appName: TextView,
    @JvmField val failedDescriptionSubtitle: TextView,
    @JvmField val failedDescriptionTitle: TextView,
    @JvmField val failedImageTitle: TextView,
    @JvmField val successDescriptionSubtitle: TextView,
    @JvmField val successDescriptionTitle: TextView,
    @JvmField val successImageTitle: TextView,
    @JvmField val title: TextView,
    @JvmField val viewStrokeSuccess: View
)
