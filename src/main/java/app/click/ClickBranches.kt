// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.adlib.AdManager
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender
import com.elvalia.japperlib.data.Status
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryWidgetView
import com.elvalia.imagefilterlib.ui.filter.FilterListAdapter
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.portraitlib.ImagePortraitEditFragment
import com.elvalia.stickerlibdata.data.common.AvailableType
import enhancement2.toApiName
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.marketlibrary.ui.MarketConfig
import net.elvalia.marketlibrary.ui.detail.sticker.RewardListener
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import pro.AppProChecker
import reminder.ReminderPaywallLauncher
import paywall.PaywallNavigator

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 1 (Unresolved reference 'request'.):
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

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 2 (Unresolved reference 'Female'.):
            2 -> {
                val bottomActionView = target as BottomActionView
                bottomActionView.setGenderEvent(GenderSwapEvent.SHOW_WITHOUT_TIP)
                bottomActionView.onGenderSelected?.invoke(Gender.Female)
            }

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 3 (Unresolved reference 'onAllowAccessClick'.):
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

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 4 (Unresolved reference 'viewState'.):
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

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 5 (Unresolved reference 'onPreviewClicked'.):
            5 -> (target as ImageShareFragment).onPreviewClicked()

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 6 (Unresolved reference 'ReminderPaywallLauncher'.):
            6 -> (target as ReminderPaywallFragment).context?.let { ReminderPaywallLauncher.launch(it) }

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch 7 (Unresolved reference 'ImagePortraitEditFragment'.):
            7 -> ImagePortraitEditFragment.onCropClicked(target as ImagePortraitEditFragment)

// app/click/ScreenClickListener.kt, onClick's `when (targetId)`, branch else (Unresolved reference 'downloadResource'.):
            else -> {
                val fragment = target as StickerMarketDetailFragment
                val viewModel = fragment.viewModel
                // Without a view model the click is ignored; otherwise viewState must already hold
                // a value.
                if (viewModel != null) {
                    val downloadResource = viewModel.viewState.value!!.downloadResource
                    // A finished download or an already downloaded collection lets the stickers be
                    // applied at once.
                    val isReady = downloadResource?.status == Status.SUCCESS ||
                        viewModel.marketDetailModel.stickerCollection.isDownloaded
                    if (isReady) {
                        fragment.onApplyClick?.invoke(viewModel.marketDetailModel)
                    } else {
                        // Locked stickers need a rewarded ad before they are downloaded.
                        val needsRewardedAd = !MarketConfig.isPro &&
                            !(viewModel.marketDetailModel.stickerCollection.availableType == AvailableType.FREE ||
                                AppProChecker.isAppPro(viewModel.application))
                        // Only a non-free collection with neither pro check passing goes through
                        // the rewarded ad; all others download directly.
                        if (needsRewardedAd) {
                            val activity = fragment.activity
                            // Without an attached activity no ad is shown and nothing is
                            // downloaded.
                            if (activity != null) {
                                val adCallback = StickerMarketDetailFragment.RewardedAdCallback(fragment)
                                val rewardListener = RewardListener(fragment)
                                val adController = AdManager.adController
                                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                                adController.showRewarded(activity, adCallback, rewardListener)
                            }
                        } else {
                            viewModel.downloadSticker()
                        }
                    }
                }
            }

// app/click/ViewClickListener.kt, onClick's `when (targetId)`, branch 1 (Cannot infer type for type parameter 'T'. Specify it explicitly.):
            1 -> (target as BottomActionView).onActionClick?.invoke()

// app/click/ViewClickListener.kt, onClick's `when (targetId)`, branch 2 (Unresolved reference 'PaywallNavigator'.):
            // A detached fragment has no context, so the click is then ignored.
            2 -> (target as ReminderPaywallFragment).context?.let { PaywallNavigator.navigate(it) }

// app/click/ViewClickListener.kt, onClick's `when (targetId)`, branch 3 (Unresolved reference 'ImagePortraitEditFragment'.):
            3 -> ImagePortraitEditFragment.onSaveClicked(target as ImagePortraitEditFragment)
