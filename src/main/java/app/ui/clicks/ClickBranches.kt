// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import app.paywall.PaywallClickHandler
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.facelib.ui.views.loading.EditLoadingView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareWidgetStaticImageView
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeControllerView

// app/ui/clicks/ClickListener.kt, onClick's `when(type)`, branch 1 (Unresolved reference 'viewStateLiveData'.):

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

// app/ui/clicks/ClickListener.kt, onClick's `when(type)`, branch 2 (Cannot infer type for type parameter 'T'. Specify it explicitly.):

            2 -> {
                (target as EditLoadingView).apply {
                    // Does nothing when no clickListener is set.
                    clickListener?.invoke()
                }
            }

// app/ui/clicks/ClickListener.kt, onClick's `when(type)`, branch 3 (Unresolved reference 'onItemClicked'.):

            3 -> {
                (target as HorizontalSquareWidgetStaticImageView).apply {
                    val uiModel = item
                    // The callback runs only when both an item and a callback are present.
                    if (uiModel != null && onItemClicked != null) {
                        onItemClicked?.invoke(uiModel)
                    }
                }
            }

// app/ui/clicks/ClickListener.kt, onClick's `when(type)`, branch 4 (Cannot infer type for type parameter 'T'. Specify it explicitly.):

            4 ->  {
                (target as CalraTorPaywallFragment).apply {
                    // A detached fragment has no context, so the click is ignored then.
                    context?.apply {
                        PaywallClickHandler.handleClick(this)
                    }
                }
            }

// app/ui/clicks/ClickListener.kt, onClick's `when(type)`, branch else (Unresolved reference 'colorRecyclerView'.):

            else -> {
                (target as ColorStrokeControllerView).apply {
                    binding.colorRecyclerView.i0(selectedPosition)
                    updateView()
                }
            }
