package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.paywalllib.R

/**
 * View binding of the reminder paywall (paywalllib_fragment_paywall_reminder); a view missing from
 * the layout fails the bind with a NullPointerException.
 */
class PaywalllibFragmentPaywallReminderBinding private constructor(val root: ConstraintLayout) {
    val closeImage: AppCompatImageView = root.findViewById(R.id.closeImage)
    val priceText: AppCompatTextView = root.findViewById(R.id.priceText)
    val discountText: AppCompatTextView = root.findViewById(R.id.discountText)
    val playStoreProblemText: AppCompatTextView = root.findViewById(R.id.playStoreProblemText)
    val actionButton: AppCompatTextView = root.findViewById(R.id.actionButton)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val restoreText: AppCompatTextView = root.findViewById(R.id.restoreText)
    val termsText: AppCompatTextView = root.findViewById(R.id.termsText)
    val privacyText: AppCompatTextView = root.findViewById(R.id.privacyText)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaywalllibFragmentPaywallReminderBinding =
            bind(inflater.inflate(R.layout.paywalllib_fragment_paywall_reminder, parent, attachToParent))

        fun bind(view: View): PaywalllibFragmentPaywallReminderBinding =
            PaywalllibFragmentPaywallReminderBinding(view as ConstraintLayout)
    }
}
