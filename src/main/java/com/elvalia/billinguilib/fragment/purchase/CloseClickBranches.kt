// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.cartoonlib.ui.process.ProcessingFragment
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselWidgetBeforeAfterImageView
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragmentResultAction
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

// com/elvalia/billinguilib/fragment/purchase/CloseClickListener.kt, onClick's `when (type)`, branch 1 (Cannot access 'var viewModel: ProcessingViewModel': it is private in 'com.elvalia.cartoonlib.ui.process.ProcessingFragment'; no 'progressState'):
            1 -> {
                val fragment = owner as ProcessingFragment
                AnalyticsEventBox.send("processingCancel")
                // Cancel marks the state completed at 100 before firing onCompleted, so the
                // handler sees a finished state and uses isCancelled to tell cancel from success.
                val progressState = fragment.viewModel.progressState
                progressState.isCancelled = true
                progressState.isCompleted = true
                progressState.progress = 100
                progressState.onCompleted?.invoke()
            }

// com/elvalia/billinguilib/fragment/purchase/CloseClickListener.kt, onClick's `when (type)`, branch 3 (Unresolved reference 'carouselState'.):
            3 -> {
                val imageView = owner as CarouselWidgetBeforeAfterImageView
                val carouselState = imageView.carouselState
                // Clicks before a carousel state is bound are ignored.
                if (carouselState != null) {
                    // "card" marks a click on the image itself; the call-to-action click passes
                    // "cta".
                    imageView.onItemClick?.invoke(carouselState, "card")
                }
            }

// com/elvalia/billinguilib/fragment/purchase/CloseClickListener.kt, onClick's `when (type)`, branch else (Cannot access 'var viewModel: HiddenPaywallViewModel': it is private in 'com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment'; no 'isBusy'):
            else -> {
                val fragment = owner as HiddenPaywallFragment
                // Close is ignored while the view model is busy, so no Closed result or event is
                // sent mid-operation.
                if (!fragment.viewModel.isBusy()) {
                    fragment.viewModel.sendEvent("proClose")
                    fragment.sendResult(HiddenPaywallFragmentResultAction.Closed)
                }
            }
