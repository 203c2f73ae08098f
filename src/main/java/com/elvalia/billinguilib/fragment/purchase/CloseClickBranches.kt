// Branches of the shared dispatcher billinguilib CloseClickListener that stay out of the build:
// each repeats a lambda its screen has written inline since the first commit, or calls a member
// that no class declares (the reason stands above each branch and in build/left-out.txt). This
// file is left out of the build.

// Imports these lines use:
import com.elvalia.cartoonlib.ui.process.ProcessingFragment
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselWidgetBeforeAfterImageView
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragmentResultAction
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

// com/elvalia/billinguilib/fragment/purchase/CloseClickListener.kt, onClick's `when (type)`, branch 1 (ProcessingViewModel has no progressState; the screen's cancel button calls cancelProcessing inline at com/elvalia/cartoonlib/ui/process/ProcessingFragment.kt:87):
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

// com/elvalia/billinguilib/fragment/purchase/CloseClickListener.kt, onClick's `when (type)`, branch 3 (repeats the lambda of com/elvalia/homepagetemplatelib/internal/ui/widgets/items/carousel/adapter/CarouselWidgetBeforeAfterImageView.kt:74):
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

// com/elvalia/billinguilib/fragment/purchase/CloseClickListener.kt, onClick's `when (type)`, branch else (repeats the lambda of com/elvalia/paywalllib/paywalls/hidden/HiddenPaywallFragment.kt:364):
            else -> {
                val fragment = owner as HiddenPaywallFragment
                // Close is ignored while the view model is busy, so no Closed result or event is
                // sent mid-operation.
                if (!fragment.viewModel.isBusy()) {
                    fragment.viewModel.sendEvent("proClose")
                    fragment.sendResult(HiddenPaywallFragmentResultAction.Closed)
                }
            }
