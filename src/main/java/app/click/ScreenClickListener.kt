/*
 * Handles a click by running one action picked by an integer id on a stored object, which is cast
 * to the type that id expects. Id 0 dismisses a picker dialog, and id 2 shows the gender-swap
 * control without its tip and picks female. Other ids treat the object as a sticker market detail
 * screen. That screen passes on an item that is ready, downloads one directly when no ad is
 * needed, or otherwise shows a rewarded ad.
 */
package app.click

import android.view.View
import com.elvalia.adlib.AdManager
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender
import com.elvalia.japperlib.data.Status
import com.elvalia.melsavel.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent
import com.elvalia.stickerlibdata.data.common.AvailableType
import net.elvalia.marketlibrary.ui.MarketConfig
import net.elvalia.marketlibrary.ui.detail.sticker.RewardListener
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import pro.AppProChecker

class ScreenClickListener(
    val target: Any,
    // Selects which click action is run on the target.
    val targetId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // target must match the type paired with targetId or the cast throws; any id outside 0 to
        // 7 is treated as a StickerMarketDetailFragment.
        // Branches 1 and 3 to 7 stand in app/click/ClickBranches.kt (build/left-out.txt says why).
        when (targetId) {
            0 -> (target as PickerOptionsDialog).dismissAllowingStateLoss()
            2 -> {
                val bottomActionView = target as BottomActionView
                bottomActionView.setGenderEvent(GenderSwapEvent.SHOW_WITHOUT_TIP)
                // The selection callback is nullable, so the female pick is reported only when a
                // listener is set.
                bottomActionView.onGenderSelected?.invoke(Gender.FEMALE)
            }
            else -> {
                val fragment = target as StickerMarketDetailFragment
                val viewModel = fragment.viewModel
                if (viewModel != null) {
                    // Throws if the view state holds no value yet.
                    val downloadResource = viewModel.viewState.value!!.downloadFetchingData
                    // A null download resource counts as not succeeded, so readiness then depends
                    // only on the item's downloaded flag.
                    val isReady = downloadResource?.status == Status.SUCCESS ||
                        viewModel.marketDetailModel.marketItem.isDownloaded
                    if (isReady) {
                        fragment.onModelSelected?.invoke(viewModel.marketDetailModel)
                    } else {
                        // Locked stickers need a rewarded ad before they are downloaded.
                        val needsRewardedAd = !MarketConfig.enabled &&
                            !(viewModel.marketDetailModel.marketItem.getAvailableType() == AvailableType.FREE ||
                                AppProChecker.isAppPro(viewModel.application))
                        // For example, market config disabled, a non-free item and no pro status
                        // give true; enabling the market config skips the ad and downloads
                        // directly.
                        if (needsRewardedAd) {
                            val activity = fragment.activity
                            // With the fragment detached there is no activity, and the click does
                            // nothing.
                            if (activity != null) {
                                val adCallback = StickerMarketDetailFragment.AdDismissCallback(fragment)
                                val rewardListener = RewardListener(fragment)
                                // Throws when the ad manager was not initialized.
                                val adController = AdManager.adController
                                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                                adController.showRewardedAd(activity, adCallback, rewardListener)
                            }
                        } else {
                            viewModel.download()
                        }
                    }
                }
            }
        }
    }
}
