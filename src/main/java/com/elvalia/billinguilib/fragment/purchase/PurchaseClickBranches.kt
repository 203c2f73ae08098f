// Branches of billinguilib's shared click dispatchers ProClickListener and
// PurchaseActionClickListener that stay out of the build: each repeats a lambda its screen has
// written inline since the first commit (the reason stands above each branch and in
// build/left-out.txt). This file is left out of the build.

// Imports these lines use:
import com.elvalia.cartoonlib.ui.eraser.view.toolbar.EraserToolbarView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselWidgetBeforeAfterImageView
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import links.ErasedCartoonCreator
import net.elvalia.marketlibrary.ui.MarketFragment

// com/elvalia/billinguilib/fragment/purchase/ProClickListener.kt, onClick's `when (type)`, branch 2 (repeats the lambda of com/elvalia/homepagetemplatelib/internal/ui/widgets/items/carousel/adapter/CarouselWidgetBeforeAfterImageView.kt:80):
            2 -> {
                val imageView = owner as CarouselWidgetBeforeAfterImageView
                val carouselState = imageView.carouselState
                if (carouselState != null) {
                    // Nothing happens until a carousel state is bound; "cta" separates this from
                    // the "card" click.
                    imageView.onItemClick?.invoke(carouselState, "cta")
                }
            }

// com/elvalia/billinguilib/fragment/purchase/ProClickListener.kt, onClick's `when (type)`, branch 3 (repeats the lambda of com/elvalia/paywalllib/paywalls/hidden/HiddenPaywallFragment.kt:370; no class declares handleButtonClick):
            // The clicked view is passed on, so the helper can act on which button was pressed.
            3 -> HiddenPaywallFragment.handleButtonClick(owner as HiddenPaywallFragment, view)

// com/elvalia/billinguilib/fragment/purchase/ProClickListener.kt, onClick's `when (type)`, branch else (repeats the lambda of net/elvalia/marketlibrary/ui/MarketFragment.kt:174; no class declares openPaywall):
            else -> {
                // Any type above 3 is treated as the market screen.
                val fragment = owner as MarketFragment
                fragment.openPaywall("market_toolbar_pro")
            }

// com/elvalia/billinguilib/fragment/purchase/PurchaseActionClickListener.kt, onClick's `when (type)`, branch 1 (repeats the lambda of com/elvalia/cartoonlib/ui/eraser/view/toolbar/EraserToolbarView.kt:54):
            1 -> {
                val toolbarView = owner as EraserToolbarView
                // Block repeated clicks while the callback runs
                view.isEnabled = false
                toolbarView.onActionClicked?.invoke()
                view.isEnabled = true
            }

// com/elvalia/billinguilib/fragment/purchase/PurchaseActionClickListener.kt, onClick's `when (type)`, branch else (repeats the lambda of com/elvalia/paywalllib/paywalls/hidden/HiddenPaywallFragment.kt:336):
            else -> {
                // Every type other than 0, 1 or 2 lands here.
                val fragment = owner as HiddenPaywallFragment
                fragment.context?.let { ErasedCartoonCreator.openLink(it) }
                fragment.viewModel.sendEvent("proTerm")
            }

