// Branches of billinguilib's shared click dispatchers ProClickListener and
// PurchaseActionClickListener that wait for members of other parts' screens.
// This file is left out of the build; each part moves its branch back to the place named above
// it, with the imports it needs, when its screen compiles, and deletes it here. Once this file is
// empty it is deleted.

// Imports these lines use:
import com.elvalia.cartoonlib.ui.eraser.view.toolbar.EraserToolbarView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselWidgetBeforeAfterImageView
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import links.ErasedCartoonCreator
import net.elvalia.marketlibrary.ui.MarketFragment

// com/elvalia/billinguilib/fragment/purchase/ProClickListener.kt, onClick's `when (type)`, branch 2 (home carousel: CarouselWidgetBeforeAfterImageView has no carouselState/onItemClick):
            2 -> {
                val imageView = owner as CarouselWidgetBeforeAfterImageView
                val carouselState = imageView.carouselState
                if (carouselState != null) {
                    // Nothing happens until a carousel state is bound; "cta" separates this from
                    // the "card" click.
                    imageView.onItemClick?.invoke(carouselState, "cta")
                }
            }

// com/elvalia/billinguilib/fragment/purchase/ProClickListener.kt, onClick's `when (type)`, branch 3 (hidden paywall continue: HiddenPaywallFragment has no handleButtonClick):
            // The clicked view is passed on, so the helper can act on which button was pressed.
            3 -> HiddenPaywallFragment.handleButtonClick(owner as HiddenPaywallFragment, view)

// com/elvalia/billinguilib/fragment/purchase/ProClickListener.kt, onClick's `when (type)`, branch else (market toolbar pro: MarketFragment has no openPaywall):
            else -> {
                // Any type above 3 is treated as the market screen.
                val fragment = owner as MarketFragment
                fragment.openPaywall("market_toolbar_pro")
            }

// com/elvalia/billinguilib/fragment/purchase/PurchaseActionClickListener.kt, onClick's `when (type)`, branch 1 (cartoon eraser toolbar: EraserToolbarView has no onActionClicked):
            1 -> {
                val toolbarView = owner as EraserToolbarView
                // Block repeated clicks while the callback runs
                view.isEnabled = false
                toolbarView.onActionClicked?.invoke()
                view.isEnabled = true
            }

// com/elvalia/billinguilib/fragment/purchase/PurchaseActionClickListener.kt, onClick's `when (type)`, branch else (hidden paywall terms: HiddenPaywallFragment's viewModel is private):
            else -> {
                // Every type other than 0, 1 or 2 lands here.
                val fragment = owner as HiddenPaywallFragment
                fragment.context?.let { ErasedCartoonCreator.openLink(it) }
                fragment.viewModel.sendEvent("proTerm")
            }

