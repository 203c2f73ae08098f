package app.ui.click

import com.elvalia.adlib.AdManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import app.store.StoreLauncher
import pro.AppProChecker
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialog
import com.elvalia.melsavel.forceupdate.MelsavelForceUpdateActivity
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselWidgetStaticImageView
import com.elvalia.imagefilterlib.ui.adjust.AdjustListAdapter
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView
import duotone.ItemFilterViewHolder
import net.elvalia.marketlibrary.ui.MarketConfig
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment
import net.elvalia.marketlibrary.ui.detail.fonts.RewardEarnedListener

/**
 * The kind must match the target's type or the cast throws. Every kind above 6 is treated as a
 * FontMarketDetailFragment.
 */
class SwitchClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> with(target as ErrorDialog) {
                // A missing Wi-Fi settings screen is swallowed, so the click then does nothing.
                try {
                    startActivity(Intent("android.settings.WIFI_SETTINGS"))
                } catch (e: ActivityNotFoundException) {
                }
            }
            1 -> with(target as MelsavelForceUpdateActivity) {
                sendEvent("force_update_btn")
                StoreLauncher.launch(this, null)
            }
            2 -> with(target as ItemFilterViewHolder) {
                onItemClicked?.invoke(bindingAdapterPosition, binding.viewState!!)
            }
            // This view has no click action of its own.
            3 -> target as CarouselWidgetStaticImageView
            4 -> with(target as AdjustListAdapter.ItemViewHolder) {
                // Unlike kind 2, only the view state is passed and no adapter position.
                onItemClicked?.invoke(binding.viewState!!)
            }
            5 -> ReminderPaywallFragment.onActionButtonClick(target as ReminderPaywallFragment, view)
            6 -> with(target as AddTextControllerView) {
                // The callback runs before the controller closes.
                onAddTextClick?.invoke()
                close()
            }
            else -> with(target as FontMarketDetailFragment) {
                // An already downloaded font is applied directly. Otherwise it is downloaded,
                // possibly after a rewarded ad.
                if (fontMarketDetailViewModel.marketDetailModel.isDownloaded()) {
                    onApplyFont?.invoke(fontMarketDetailViewModel.marketDetailModel)
                } else {
                    val viewModel = fontMarketDetailViewModel
                    // A paid font needs a rewarded ad unless ads are off or the user is pro.
                    val rewardRequired = if (!MarketConfig.adsDisabled) {
                        viewModel.marketDetailModel.fontItem.marketAvailableType != AvailableType.FREE &&
                            !AppProChecker.isAppPro(viewModel.appContext)
                    } else {
                        false
                    }
                    if (rewardRequired) {
                        val fragmentActivity = activity
                        // A fragment with no activity makes this click do nothing, with no ad and
                        // no download.
                        if (fragmentActivity != null) {
                            val adCallback = FontMarketDetailFragment.AdCallback(this)
                            val rewardListener = RewardEarnedListener(this)
                            // This throws only when a reward is required and AdManager was never
                            // initialized.
                            val adManager = AdManager.instance
                                ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                            // No download is started on this path.
                            adManager.showRewardedAd(fragmentActivity, adCallback, rewardListener)
                        }
                    } else {
                        // A free font, disabled ads or a pro user leads straight to the download.
                        fontMarketDetailViewModel.download()
                    }
                }
            }
        }
    }
}
