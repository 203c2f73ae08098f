// Branches of shared click dispatchers that stay out of the build. Each is headed by its
// dispatcher's file and branch and why it stays out: a repeat of a click its screen has written
// inline since the first commit, or a member no class declares. No file builds these kinds.
// This file is left out of the build (build/left-out.txt).

// Imports these lines use:
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryWidgetView
import com.elvalia.imagefilterlib.ui.filter.FilterListAdapter
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.portraitlib.ImagePortraitEditFragment
import enhancement2.toApiName
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import reminder.ReminderPaywallLauncher
import paywall.PaywallNavigator

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 1 (needs EnhancementFragment.handleDiscard, which no class declares):
            1 -> {
                val fragment = target as EnhancementFragment
                // The discard event is logged before either path runs, so it is sent whether or
                // not cached results exist.
                AnalyticsEventBox.logEvent(
                    "moduleDiscardClick",
                    Pair("appModule", fragment.enhancementViewModel.request.callerId),
                    Pair("module", "enhance"),
                    Pair(
                        "item",
                        fragment.enhancementViewModel.getCurrentViewState().enhancementType.toApiName()
                    ),
                    Pair("intensity", fragment.enhancementViewModel.getCurrentViewState().intensity)
                )
                // With cached results the fragment handles the discard; otherwise the cancel gets
                // the current image matrix, which needs the binding still set.
                if (fragment.enhancementViewModel.hasCachedResults()) {
                    fragment.handleDiscard()
                } else {
                    fragment.enhancementViewModel.onCancelClicked(fragment.binding!!.enhancementView.imageMatrix)
                }
            }

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 3 (a repeat of GalleryWidgetView.kt:85, the allow-permission click):
            3 -> {
                val galleryWidgetView = target as GalleryWidgetView
                val onAllowAccessClick = galleryWidgetView.onAllowAccessClick
                if (onAllowAccessClick != null) {
                    // A missing widget item or gallery state yields null, which is reported as not
                    // permanently denied.
                    val permissionState = galleryWidgetView.widgetItem?.galleryState?.permissionState()
                    onAllowAccessClick(permissionState == GalleryPermissionState.PERMANENTLY_DENIED)
                }
            }

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 4 (a repeat of FilterListAdapter.kt:207, the filter item's click):
            4 -> {
                val holder = target as FilterListAdapter.FilterItemViewHolder
                // viewState must be set here or this throws. An unselected item gets selected; the
                // selected one goes to onSelectedItemClicked.
                val isSelected = holder.binding.viewState?.isSelected!!
                val binding = holder.binding
                if (!isSelected) {
                    holder.onItemSelected?.invoke(binding.viewState!!)
                } else {
                    holder.onSelectedItemClicked?.invoke(binding.viewState!!)
                }
            }

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 5 (a repeat of ImageShareFragment.kt:293 and :298, the preview's and zoom button's showPreviewFragment):
            5 -> (target as ImageShareFragment).onPreviewClicked()

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 6 (needs reminder.ReminderPaywallLauncher, which no file declares):
            6 -> (target as ReminderPaywallFragment).context?.let { ReminderPaywallLauncher.launch(it) }

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 7 (a repeat of ImagePortraitEditFragment.kt:479, the crop icon's onCropClicked):
            7 -> ImagePortraitEditFragment.onCropClicked(target as ImagePortraitEditFragment)

// app/click/ViewClickListener.kt, onClick's `when (targetId)`, branch 1 (needs BottomActionView.onActionClick, which no class declares):
            1 -> (target as BottomActionView).onActionClick?.invoke()

// app/click/ViewClickListener.kt, onClick's `when (targetId)`, branch 2 (needs paywall.PaywallNavigator, which no file declares):
            // A detached fragment has no context, so the click is then ignored.
            2 -> (target as ReminderPaywallFragment).context?.let { PaywallNavigator.navigate(it) }

// app/click/ViewClickListener.kt, onClick's `when (targetId)`, branch 3 (a repeat of ImagePortraitEditFragment.kt:475, the done icon's onSaveClicked):
            3 -> ImagePortraitEditFragment.onSaveClicked(target as ImagePortraitEditFragment)
