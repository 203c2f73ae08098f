// Branches of the shared dispatcher RateDialogPrimaryClickListener that stay out of the build: each
// repeats a lambda its screen has written inline since the first commit, or calls a member that
// no class declares (the reason stands above each branch and in build/left-out.txt). This file is
// left out of the build.

// Imports these lines use:
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.EnhancementType
import com.elvalia.facelib.ui.views.filter.EditFilterLayout
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetStaticImageView
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontControllerView
import enhancement.toApiName
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 1 (EnhancementViewModel has no fragmentData and no onEnhancementTypeClicked; the screen selects CLASSIC inline at com/elvalia/enhancementlib/EnhancementFragment.kt:430):
            1 -> {
                val fragment = target as EnhancementFragment
                val type = EnhancementType.CLASSIC
                val callerId = fragment.enhancementViewModel.fragmentData.callerId
                // The event is sent before the view model handles the type, so it is recorded even
                // if that call throws.
                AnalyticsEventBox.sendEvent(
                    "itemClick",
                    Pair("appModule", callerId),
                    Pair("module", "enhance"),
                    Pair("item", toApiName(type))
                )
                fragment.enhancementViewModel.onEnhancementTypeClicked(type)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 2 (repeats the lambda of com/elvalia/facelib/ui/views/filter/EditFilterLayout.kt:67):
            2 -> {
                val layout = target as EditFilterLayout
                layout.onCloseClicked?.invoke()
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 3 (repeats the lambda of com/elvalia/homepagetemplatelib/internal/ui/widgets/items/horizontals/adapter/HorizontalWidgetStaticImageView.kt:81):
            3 -> {
                val imageView = target as HorizontalWidgetStaticImageView
                val itemState = imageView.itemState
                // The click is ignored while no item state is bound.
                if (itemState != null) {
                    imageView.onItemClicked?.invoke(itemState)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch else (ColorFontControllerView has no selectedPosition and no onBackPressed, and its binding no recyclerView):
            else -> {
                val controllerView = target as ColorFontControllerView
                controllerView.binding.recyclerView.i0(controllerView.selectedPosition)
                controllerView.onBackPressed()
            }
