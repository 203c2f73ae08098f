/*
 * Binds a purchase screen's views to a PurchaseFragmentViewState. The layout's views are collected
 * into a 49-slot array and cast into the base binding's fields. setViewModel stores the state and
 * marks it dirty, and executeBindings later derives every text, icon and visibility from that
 * state in a single pass. A Long bit mask of dirty flags, read and written under the instance
 * lock, is the only state shared between the setters and the binding pass. The first pass after
 * construction also applies a white tint to the two progress bars.
 */
package app.ui.databinding2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Space
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.billinguilib.R
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.superapplib.SuperAppViewIds
import com.facebook.shimmer.ShimmerFrameLayout
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragmentViewState
import com.elvalia.billinguilib.fragment.purchase.PurchaseStatus
import com.elvalia.billinguilib.fragment.purchase.QueryState
import com.elvalia.billinguilib.fragment.purchase.formatPrice
import com.elvalia.billinguilib.fragment.purchase.isUnavailable
import com.elvalia.billinguilib.fragment.purchase.product
import widgetutils.setProgressTint

/**
 * Each slot in the mapped array is cast to the view type the base binding declares for that
 * position. A slot holding a different view type fails here with ClassCastException. Slots 0–25
 * hold views carrying binding tags, and slots 26–48 hold the id-only views listed in
 * sViewsWithIds.
 */
class PurchaseFragmentBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : PurchaseScreenBinding(
    bindingComponent,
    root,
    bindings[44] as AppCompatButton,
    bindings[17] as ConstraintLayout,
    bindings[28] as FrameLayout,
    bindings[2] as Group,
    bindings[1] as Group,
    bindings[3] as Group,
    bindings[29] as AppCompatImageView,
    bindings[7] as AppCompatImageView,
    bindings[8] as AppCompatImageView,
    bindings[9] as AppCompatImageView,
    bindings[24] as FrameLayout,
    bindings[20] as FrameLayout,
    bindings[0] as ConstraintLayout,
    bindings[31] as ScrollView,
    bindings[5] as ShimmerFrameLayout,
    bindings[4] as View,
    bindings[48] as Space,
    bindings[26] as Space,
    bindings[16] as AppCompatTextView,
    bindings[18] as AppCompatTextView,
    bindings[19] as AppCompatTextView,
    bindings[11] as AppCompatTextView,
    bindings[10] as AppCompatTextView,
    bindings[23] as AppCompatTextView,
    bindings[30] as AppCompatTextView,
    bindings[39] as AppCompatTextView,
    bindings[22] as AppCompatTextView,
    bindings[13] as AppCompatTextView,
    bindings[12] as AppCompatTextView,
    bindings[37] as AppCompatTextView,
    bindings[15] as AppCompatTextView,
    bindings[14] as AppCompatTextView,
    bindings[6] as AppCompatTextView,
    bindings[45] as AppCompatTextView,
    bindings[33] as View,
    bindings[32] as View,
    bindings[40] as View,
    bindings[36] as View,
    bindings[34] as View,
    bindings[27] as View,
    bindings[35] as View,
) {
    // Bit 0: the view state changed; bit 1: one-time setup (progress tints).
    var dirtyFlags: Long = -1L
    // These two progress bars come from slots 21 and 25. They are held here instead of in the base
    // binding because only the one-time tint step uses them.
    val loadingBar: ProgressBar
    val loadingBarSecondary: ProgressBar

    // Builds the slot array from the inflated root: mapBindings walks the hierarchy, filling
    // tagged views by their tag index and the views in sViewsWithIds by their mapped index, with
    // 49 slots in total.
    public constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, null, sViewsWithIds))

    init {
        // Clearing each bound view's tag removes the marker that slot mapping relied on, so the
        // views' tags are free for other use after construction.
        this.rootLayout.setTag(null)
        this.priceGroup.setTag(null)
        this.trialGroup.setTag(null)
        this.featureGroup.setTag(null)
        this.checkIcon.setTag(null)
        this.badgeIcon.setTag(null)
        this.heroImage.setTag(null)
        this.loadingContainer.setTag(null)
        this.loadingBar = bindings[21] as ProgressBar
        this.loadingBar.setTag(null)
        this.loadingBarSecondary = bindings[25] as ProgressBar
        this.loadingBarSecondary.setTag(null)
        this.bannerContainer.setTag(null)
        this.contentLayout.setTag(null)
        this.shimmerLayout.setTag(null)
        this.dividerView.setTag(null)
        this.titleText.setTag(null)
        this.subtitleText.setTag(null)
        this.priceText.setTag(null)
        this.originalPriceText.setTag(null)
        this.trialText.setTag(null)
        this.featureOneText.setTag(null)
        this.featureFourText.setTag(null)
        this.privacyText.setTag(null)
        this.restoreText.setTag(null)
        this.badgeText.setTag(null)
        this.buttonText.setTag(null)
        this.footerText.setTag(null)
        // Storing this binding on the root under SuperAppViewIds.dataBinding lets code holding
        // only the root view look the binding up again.
        root.setTag(SuperAppViewIds.dataBinding, this)
        // Replaces the initial -1 with only the setup bit. Because executeBindings tests the
        // view-state block with mask 3, this first pass still binds the view state if one is set,
        // and it also applies the tints.
        synchronized(this) {
            this.dirtyFlags = 2L
        }
        requestRebind()
    }

    // Snapshots and clears the dirty flags under the lock, then computes every value before
    // touching any view. A setViewModel call made on another thread during the pass sets bit 0
    // again, and that bit survives for the next pass instead of being lost.
    public override fun executeBindings() {
        val flags: Long = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val viewState: PurchaseFragmentViewState? = this.purchaseHandler
        // Mask 3 means either the view-state bit or the setup bit triggers a full rebind of the
        // state-driven views. So invalidateAll, which sets only bit 1, still refreshes them.
        val hasViewStateChanged: Boolean = (flags and 3L) != 0L
        var emptyStateVisibility = 0
        var loadingVisibility = 0
        var thenYearlyPriceText: String? = null
        var freeTrialInfo: String? = null
        var productUnavailableVisibility = 0
        var stepThreeIcon = 0
        var stepTwoIcon = 0
        var billingUnavailableVisibility = 0
        var yearlyPrice: String? = null
        var stepOneTitle: String? = null
        var purchaseButtonText: String? = null
        var title: String? = null
        var stepTwoTitle: String? = null
        var stepThreeTitle: String? = null
        var offerInformation: String? = null
        var stepOneSubtitle: String? = null
        var purchaseButtonTag: String? = null
        var purchaseLoadingVisibility = 0
        var stepTwoSubtitle: String? = null
        var contentVisibility = 0
        var thenYearlyPriceVisibility = 0
        var stepThreeSubtitle: String? = null
        var stepOneIcon = 0
        // With a null view state but a dirty flag, this block is skipped and the defaults above
        // are pushed to the views. All visibilities become 0 (View.VISIBLE), all texts null, all
        // icon ids 0, and the root tag null.
        if (hasViewStateChanged && viewState != null) {
            val queryState = viewState.productListState
            val isUnavailable = queryState != null && queryState.isUnavailable
            // The tag becomes "2" only when the product query is not unavailable and billing is
            // available. Otherwise it stays "1". A null query state counts as not unavailable
            // here.
            purchaseButtonTag = "1"
            if (!isUnavailable && !viewState.isBillingUnavailable) {
                purchaseButtonTag = "2"
            }
            val context = root.context
            stepTwoTitle = if (viewState.hasFreeTrial) {
                context.getString(R.string.billinguilib_star_and_notification_title, "5")
            } else {
                context.getString(R.string.billinguilib_no_trial_step2_title)
            }
            // Billing unavailability takes precedence. If billing is unavailable, this view is
            // GONE even when the query is also unavailable. It is VISIBLE only for an unavailable
            // query while billing is available.
            productUnavailableVisibility = if (!viewState.isBillingUnavailable) {
                if (queryState != null && queryState.isUnavailable) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
            stepThreeSubtitle = if (viewState.hasFreeTrial) {
                context.getString(R.string.billinguilib_star_subtitle)
            } else {
                context.getString(R.string.billinguilib_no_trial_step3_subtitle)
            }
            stepOneIcon = if (viewState.hasFreeTrial) R.drawable.billinguilib_ic_lock else R.drawable.billinguilib_ic_endless
            stepTwoIcon = if (viewState.hasFreeTrial) R.drawable.billinguilib_ic_notification else R.drawable.billinguilib_ic_watermark
            val product = queryState?.product
            // Checks run in order, and the first match wins. A missing query or product, an
            // unavailable query, or unavailable billing all give the same error label. Only when
            // all three pass does the trial flag pick between the two purchase labels.
            if (queryState == null || product == null) {
                purchaseButtonText = context.resources.getString(R.string.billinguilib_purchase_btn_error)
            } else if (queryState.isUnavailable) {
                purchaseButtonText = context.resources.getString(R.string.billinguilib_purchase_btn_error)
            } else if (viewState.isBillingUnavailable) {
                purchaseButtonText = context.resources.getString(R.string.billinguilib_purchase_btn_error)
            } else if (viewState.hasFreeTrial) {
                purchaseButtonText = context.getString(R.string.billinguilib_purchase_btn_free_trial, "1")
            } else {
                purchaseButtonText = context.getString(R.string.billinguilib_purchase_btn_no_free_trial)
            }
            // Visible only when every purchase precondition holds and a free trial exists. For
            // example, a loaded product with billing available but hasFreeTrial false gives GONE.
            thenYearlyPriceVisibility = if (queryState == null || product == null || queryState.isUnavailable ||
                viewState.isBillingUnavailable || !viewState.hasFreeTrial
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
            stepOneTitle = if (viewState.hasFreeTrial) {
                context.getString(R.string.billinguilib_lock_title)
            } else {
                context.getString(R.string.billinguilib_no_trial_step1_title)
            }
            // Two visibilities, emptyStateVisibility here and contentVisibility below, are copied
            // straight from the view state rather than derived. Whatever int the state holds is
            // passed to setVisibility unchanged.
            emptyStateVisibility = viewState.emptyStateVisibility
            stepThreeIcon = if (viewState.hasFreeTrial) R.drawable.billinguilib_ic_star else R.drawable.billinguilib_ic_ad
            val purchaseStatus: PurchaseStatus? = viewState.purchaseResultState
            // Only the Pending subtype counts. Any other PurchaseStatus, or null, hides the
            // purchase loading container.
            val isPurchasePending = purchaseStatus is PurchaseStatus.Pending
            purchaseLoadingVisibility = if (isPurchasePending) View.VISIBLE else View.GONE
            thenYearlyPriceText = if (viewState.hasFreeTrial) {
                context.getString(R.string.billinguilib_then_yearly_price, product.formatPrice())
            } else {
                ""
            }
            billingUnavailableVisibility = if (viewState.isBillingUnavailable) View.VISIBLE else View.GONE
            // The loading overlay shows while a purchase is pending or the product query is idle.
            loadingVisibility = if (isPurchasePending || queryState is QueryState.Idle) View.VISIBLE else View.GONE
            // The offer text is filled only when the content is visible (visibility 0). Any other
            // value leaves an empty string, so the formatted price is not requested for hidden
            // content.
            offerInformation = if (viewState.contentVisibility == 0) {
                if (viewState.hasFreeTrial) {
                    context.getString(
                        R.string.billinguilib_offer_information_free_trial,
                        product.formatPrice(),
                        context.getString(R.string.billinguilib_year)
                    )
                } else {
                    context.getString(
                        R.string.billinguilib_offer_information_no_free_trial,
                        product.formatPrice(),
                        context.getString(R.string.billinguilib_year)
                    )
                }
            } else {
                ""
            }
            stepTwoSubtitle = if (viewState.hasFreeTrial) {
                context.getString(R.string.billinguilib_notification_subtitle)
            } else {
                context.getString(R.string.billinguilib_no_trial_step2_subtitle)
            }
            stepThreeTitle = if (viewState.hasFreeTrial) {
                context.getString(R.string.billinguilib_star_and_notification_title, "7")
            } else {
                context.getString(R.string.billinguilib_no_trial_step3_title)
            }
            stepOneSubtitle = if (viewState.hasFreeTrial) {
                context.getString(R.string.billinguilib_lock_subtitle)
            } else {
                context.getString(R.string.billinguilib_no_trial_step1_subtitle)
            }
            contentVisibility = viewState.contentVisibility
            freeTrialInfo = if (viewState.hasFreeTrial) {
                context.resources.getString(R.string.billinguilib_free_trial_info, "7")
            } else {
                ""
            }
            // The yearly price string is built on every pass with a non-null state, regardless of
            // trial or availability. It formats whatever product the query state yields.
            yearlyPrice = context.getString(R.string.billinguilib_yearly_price, product.formatPrice())
            title = if (viewState.hasFreeTrial) {
                context.getString(R.string.billinguilib_free_trial_title)
            } else {
                context.getString(R.string.billinguilib_no_trial_title)
            }
        }
        if (hasViewStateChanged) {
            // Views are assigned values in a fixed pairing that does not follow their names. For
            // example, titleText shows offerInformation, subtitleText shows purchaseButtonText,
            // and footerText shows the title. Changing a layout slot means checking this pairing
            // and the constructor's casts together.
            this.rootLayout.setTag(purchaseButtonTag)
            this.priceGroup.setVisibility(productUnavailableVisibility)
            this.trialGroup.setVisibility(billingUnavailableVisibility)
            this.featureGroup.setVisibility(contentVisibility)
            this.checkIcon.setImageResource(stepOneIcon)
            this.badgeIcon.setImageResource(stepTwoIcon)
            this.heroImage.setImageResource(stepThreeIcon)
            this.loadingContainer.setVisibility(purchaseLoadingVisibility)
            this.bannerContainer.setVisibility(loadingVisibility)
            // The shimmer layout and the divider share one visibility value, so they always appear
            // and disappear together.
            this.shimmerLayout.setVisibility(emptyStateVisibility)
            this.dividerView.setVisibility(emptyStateVisibility)
            TextViewBindingAdapter.setText(this.titleText, offerInformation)
            TextViewBindingAdapter.setText(this.subtitleText, purchaseButtonText)
            TextViewBindingAdapter.setText(this.priceText, thenYearlyPriceText)
            // priceText is both filled and shown or hidden here. Without a trial its text is the
            // empty string and its visibility is GONE.
            this.priceText.setVisibility(thenYearlyPriceVisibility)
            TextViewBindingAdapter.setText(this.originalPriceText, stepOneSubtitle)
            TextViewBindingAdapter.setText(this.trialText, stepOneTitle)
            TextViewBindingAdapter.setText(this.featureOneText, freeTrialInfo)
            TextViewBindingAdapter.setText(this.featureFourText, yearlyPrice)
            TextViewBindingAdapter.setText(this.privacyText, stepTwoSubtitle)
            TextViewBindingAdapter.setText(this.restoreText, stepTwoTitle)
            TextViewBindingAdapter.setText(this.badgeText, stepThreeSubtitle)
            TextViewBindingAdapter.setText(this.buttonText, stepThreeTitle)
            TextViewBindingAdapter.setText(this.footerText, title)
        }
        // Runs only when bit 1 is set, on construction or after invalidateAll, so the tint is not
        // reapplied on every state change. The colour is resolved from the bar's own context.
        if ((flags and 2L) != 0L) {
            val colorWhite = R.color.colorWhite
            setProgressTint(loadingBar, ViewDataBinding.getColorFromResource(loadingBar, colorWhite))
            setProgressTint(loadingBarSecondary, ViewDataBinding.getColorFromResource(loadingBarSecondary, colorWhite))
        }
    }

    // Reports pending work whenever any flag bit is set, including the setup bit left by
    // construction or invalidateAll.
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            } else {
                return false
            }
        }
    }

    // Only this setter marks bit 0. notifyPropertyChanged(24) informs observers of the base
    // binding, and requestRebind schedules executeBindings instead of binding at once.
    public override fun setViewModel(viewModel: PurchaseFragmentViewState?) {
        this.purchaseHandler = viewModel
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 1L
        }
        notifyPropertyChanged(24)
        requestRebind()
    }

    // Sets only the setup bit and drops any pending view-state bit. Because of the mask of 3 in
    // executeBindings, the next pass still rebinds everything.
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L
        }
        requestRebind()
    }

    // Generic variable assignment is not handled, so the view state must be supplied through
    // setViewModel.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    // No observable fields are tracked. Changes made inside an existing view-state object do not
    // trigger a rebind, and a new setViewModel call is needed.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    public companion object {
        /**
         * Maps each layout id with no binding expression to its fixed slot, 26 through 48, in the
         * array that mapBindings fills. A slot number here must match the index the primary
         * constructor casts.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.spaceTop, 26)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.viewStatusBarBg, 27)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.frgToolbar, 28)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.imgClose, 29)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.tvFreeTrialUIRestore, 30)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.scrollView, 31)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.viewGradient, 32)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.viewFirstToSecond, 33)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.viewSecondToThird, 34)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.viewThirdToBottom, 35)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.viewScrollViewBottomShadow, 36)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.tvTerms, 37)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.tvTermsAndPrivacySeparator, 38)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.tvPrivacy, 39)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.viewPlayStoreCardBg, 40)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.imgPlayStore, 41)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.tvPlayStoreErrorTitle, 42)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.tvPlayStoreErrorInfo, 43)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.btnGoPlayStore, 44)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.tvNoConnectionSubtitle, 45)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.tvNoConnectionTitle, 46)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.imgNoConnection, 47)
            PurchaseFragmentBindingImpl.Companion.sViewsWithIds.put(R.id.spaceBottom, 48)
        }
    }
}
