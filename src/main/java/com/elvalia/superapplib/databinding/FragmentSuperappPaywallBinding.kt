/*
 * Looks up each view of the paywall layout once, by id, so the paywall code reaches them as typed
 * properties. inflate passes the layout to LayoutInflater and hands the result to bind. bind casts
 * the root to ConstraintLayout, and the constructor runs every findViewById as the properties
 * initialize, in declaration order. A root that is not a ConstraintLayout fails the cast with a
 * ClassCastException. So does a view whose class differs from its property's type.
 */
package com.elvalia.superapplib.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.facebook.shimmer.ShimmerFrameLayout
import com.elvalia.superapplib.R

/**
 * View binding of the super app paywall (fragment_superapp_paywall); a view missing from the layout
 * fails the bind with a NullPointerException.
 */
class FragmentSuperappPaywallBinding private constructor(val root: ConstraintLayout) {
    /**
     * Lookups happen only here, at construction, so views added to or swapped into the tree
     * afterwards are not seen by these properties.
     */
    val imageSingle: AppCompatImageView = root.findViewById(R.id.imageSingle)
    val imageBefore: AppCompatImageView = root.findViewById(R.id.imageBefore)
    val imageAfter: AppCompatImageView = root.findViewById(R.id.imageAfter)
    /**
     * Typed as plain View, so any view class under this id binds.
     */
    val imageDivider: View = root.findViewById(R.id.imageDivider)
    val imageCancel: AppCompatImageView = root.findViewById(R.id.imageCancel)
    val freeTrialSubscriptionLayout: ConstraintLayout = root.findViewById(R.id.freeTrialSubscriptionLayout)
    val nonFreeTrialSubscriptionLayout: ConstraintLayout = root.findViewById(R.id.nonFreeTrialSubscriptionLayout)
    val freeTrialRadioButton: RadioButton = root.findViewById(R.id.freeTrialRadioButton)
    val nonFreeTrialRadioButton: RadioButton = root.findViewById(R.id.nonFreeTrialRadioButton)
    val freeTrialTitleText: AppCompatTextView = root.findViewById(R.id.freeTrialTitleText)
    val nonFreeTrialTitleText: AppCompatTextView = root.findViewById(R.id.nonFreeTrialTitleText)
    val nonFreeTrialBadgeText: AppCompatTextView = root.findViewById(R.id.nonFreeTrialBadgeText)
    /**
     * A ConstraintLayout Group, where setting its visibility applies to every view it references,
     * so they show or hide together.
     */
    val groupProducts: Group = root.findViewById(R.id.groupProducts)
    /**
     * The Facebook shimmer library's ShimmerFrameLayout animates a shimmer over its children while
     * the shimmer is started.
     */
    val shimmerLoadingLayout: ShimmerFrameLayout = root.findViewById(R.id.shimmerLoadingLayout)
    val freeTrialSwitch: SwitchCompat = root.findViewById(R.id.freeTrialSwitch)
    val recurringBillingInfoText: AppCompatTextView = root.findViewById(R.id.recurringBillingInfoText)
    val playStoreProblemLayout: ConstraintLayout = root.findViewById(R.id.playStoreProblemLayout)
    val playErrorGoToStoreText: AppCompatTextView = root.findViewById(R.id.playErrorGoToStoreText)
    val groupConnectionError: Group = root.findViewById(R.id.groupConnectionError)
    val progressPurchaseLayout: FrameLayout = root.findViewById(R.id.progressPurchaseLayout)
    val purchaseButtonText: AppCompatTextView = root.findViewById(R.id.purchaseButtonText)
    val purchaseProgressBar: ProgressBar = root.findViewById(R.id.purchaseProgressBar)
    val termsAndPrivacyLayout: ConstraintLayout = root.findViewById(R.id.termsAndPrivacyLayout)
    val termsOfUseText: AppCompatTextView = root.findViewById(R.id.termsOfUseText)
    val alreadyPurchasedText: AppCompatTextView = root.findViewById(R.id.alreadyPurchasedText)
    val restoreProgressBar: ProgressBar = root.findViewById(R.id.restoreProgressBar)
    val privacyPolicyText: AppCompatTextView = root.findViewById(R.id.privacyPolicyText)

    companion object {
        // parent, when given, supplies the layout params, and the view LayoutInflater returns is
        // what gets bound.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSuperappPaywallBinding =
            bind(inflater.inflate(R.layout.fragment_superapp_paywall, parent, attachToParent))

        // It does not check which layout the view came from, so any ConstraintLayout holding all
        // these ids binds.
        fun bind(view: View): FragmentSuperappPaywallBinding = FragmentSuperappPaywallBinding(view as ConstraintLayout)
    }
}
