package app.ui.clicks

import android.view.View
import app.paywall.PaywallClickHandler
import com.elvalia.melsavel.rewarded.RewardedResultDialogFragment
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.facelib.ui.views.loading.EditLoadingView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareWidgetStaticImageView
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeControllerView

/**
 * Shared click listener; [type] selects which handler runs on [target].
 */
class ClickListener(val target: Any, val type: Int) : View.OnClickListener {
    /**
     * type must match the class of target, or the cast throws ClassCastException. Every type
     * outside 0 to 4 falls to the ColorStrokeControllerView branch.
     */
    override fun onClick(view: View?) {
        when(type) {
            // dismissAllowingStateLoss still dismisses after the fragment state is saved, where
            // dismiss would throw.
            0 -> {
                (target as RewardedResultDialogFragment).dismissAllowingStateLoss()
            }

            1 -> {
                (target as EnhancementFragment).apply {
                    // The current view state is copied with isUserPro false; its other fields are
                    // left unchanged.
                    val currentEnhancementViewModel = enhancementViewModel
                    currentEnhancementViewModel.viewStateLiveData.value =
                        currentEnhancementViewModel.getCurrentViewState().copy(
                            isUserPro = false
                        )
                }
            }

            2 -> {
                (target as EditLoadingView).apply {
                    // Does nothing when no clickListener is set.
                    clickListener?.invoke()
                }
            }

            3 -> {
                (target as HorizontalSquareWidgetStaticImageView).apply {
                    val uiModel = item
                    // The callback runs only when both an item and a callback are present.
                    if (uiModel != null && onItemClicked != null) {
                        onItemClicked?.invoke(uiModel)
                    }
                }
            }

            4 ->  {
                (target as CalraTorPaywallFragment).apply {
                    // A detached fragment has no context, so the click is ignored then.
                    context?.apply {
                        PaywallClickHandler.handleClick(this)
                    }
                }
            }

            else -> {
                (target as ColorStrokeControllerView).apply {
                    binding.colorRecyclerView.i0(selectedPosition)
                    updateView()
                }
            }
        }
    }
}
