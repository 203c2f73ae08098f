// Branches of shared click dispatchers that stay out of the build: each needs a member that no
// built class declares, or repeats a click lambda its screen has had inline since the first commit
// (the reason stands above each branch and in build/left-out.txt). This file is left out of the
// build; each branch is headed by the place it had in its dispatcher.

// Imports these lines use:
import app.paywall.PaywallClickHandler
import com.elvalia.facelib.ui.views.loading.EditLoadingView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareWidgetStaticImageView
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeControllerView

// app/ui/clicks/ClickListener.kt, onClick's `when(type)`, branch 2 (needs EditLoadingView.clickListener,
// which no class declares):
            2 -> {
                (target as EditLoadingView).apply {
                    // Does nothing when no clickListener is set.
                    clickListener?.invoke()
                }
            }

// app/ui/clicks/ClickListener.kt, onClick's `when(type)`, branch 3 (a repeat of the card's click
// lambda in HorizontalSquareWidgetStaticImageView.kt:48):
            3 -> {
                (target as HorizontalSquareWidgetStaticImageView).apply {
                    val uiModel = item
                    // The callback runs only when both an item and a callback are present.
                    if (uiModel != null && onItemClicked != null) {
                        onItemClicked?.invoke(uiModel)
                    }
                }
            }

// app/ui/clicks/ClickListener.kt, onClick's `when(type)`, branch 4 (needs app.paywall.PaywallClickHandler,
// which no file declares):
            4 ->  {
                (target as CalraTorPaywallFragment).apply {
                    // A detached fragment has no context, so the click is ignored then.
                    context?.apply {
                        PaywallClickHandler.handleClick(this)
                    }
                }
            }

// app/ui/clicks/ClickListener.kt, onClick's `when(type)`, branch else (needs
// ColorStrokeControllerView.selectedPosition and updateView(), which no class declares):
            else -> {
                (target as ColorStrokeControllerView).apply {
                    binding.colorRecyclerView.i0(selectedPosition)
                    updateView()
                }
            }
