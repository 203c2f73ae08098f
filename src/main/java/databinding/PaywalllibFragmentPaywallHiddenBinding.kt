package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.elvalia.paywalllib.R
import com.google.android.material.imageview.ShapeableImageView

/**
 * View binding of the hidden paywall (paywalllib_fragment_paywall_hidden); a view missing from the
 * layout fails the bind with a NullPointerException.
 */
class PaywalllibFragmentPaywallHiddenBinding private constructor(val root: FrameLayout) {
    val topSpace: Space = root.findViewById(R.id.topSpace)
    val bottomSpace: Space = root.findViewById(R.id.bottomSpace)
    val closeImage: AppCompatImageView = root.findViewById(R.id.closeImage)
    val beforeImage: AppCompatImageView = root.findViewById(R.id.beforeImage)
    val afterImage: AppCompatImageView = root.findViewById(R.id.afterImage)
    val tvTitle: AppCompatTextView = root.findViewById(R.id.tvTitle)
    val loadedGroup: View = root.findViewById(R.id.loadedGroup)
    val tvTrialEnabled: AppCompatTextView = root.findViewById(R.id.tvTrialEnabled)
    val tvTrialDisabled: AppCompatTextView = root.findViewById(R.id.tvTrialDisabled)
    val tvTrialDisabled2: AppCompatTextView = root.findViewById(R.id.tvTrialDisabled2)
    val freeTrialSwitch: SwitchCompat = root.findViewById(R.id.freeTrialSwitch)
    val imgNoPayment: AppCompatImageView = root.findViewById(R.id.imgNoPayment)
    val tvNoPayment: AppCompatTextView = root.findViewById(R.id.tvNoPayment)
    val continueText: AppCompatTextView = root.findViewById(R.id.continueText)
    val noConnectionGroup: View = root.findViewById(R.id.noConnectionGroup)
    val playStoreGroup: View = root.findViewById(R.id.playStoreGroup)
    val playStoreCardBackground: ShapeableImageView = root.findViewById(R.id.playStoreCardBackground)
    val goPlayStoreButton: View = root.findViewById(R.id.goPlayStoreButton)
    val restoreText: AppCompatTextView = root.findViewById(R.id.restoreText)
    val termsText: AppCompatTextView = root.findViewById(R.id.termsText)
    val privacyText: AppCompatTextView = root.findViewById(R.id.privacyText)
    val purchaseLoadingContainer: View = root.findViewById(R.id.purchaseLoadingContainer)
    val loadingContainer: View = root.findViewById(R.id.loadingContainer)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaywalllibFragmentPaywallHiddenBinding =
            bind(inflater.inflate(R.layout.paywalllib_fragment_paywall_hidden, parent, attachToParent))

        fun bind(view: View): PaywalllibFragmentPaywallHiddenBinding =
            PaywalllibFragmentPaywallHiddenBinding(view as FrameLayout)
    }
}
