// Branches of shared click dispatchers that stay out of the build: each needs a member that no
// built class declares, or repeats a click lambda its screen has had inline since the first commit
// (the reason stands above each branch and in build/left-out.txt). This file is left out of the
// build; each branch is headed by the place it had in its dispatcher.

// Imports these lines use:
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment
import com.elvalia.adlib.AdManager
import pro.AppProChecker
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.imagefilterlib.ui.adjust.AdjustListAdapter
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView
import net.elvalia.marketlibrary.ui.MarketConfig
import net.elvalia.marketlibrary.ui.detail.fonts.RewardEarnedListener

// app/ui/click/ActionClickListener.kt, onClick's `when (kind)`, branch else (needs
// FontMarketDetailFragment.onBackClicked, which no class declares):
            else -> with(target as FontMarketDetailFragment) { onBackClicked?.invoke() }

// app/ui/click/SwitchClickListener.kt, onClick's `when (kind)`, branch 4 (a repeat of the click
// lambda of AdjustListAdapter.ItemViewHolder, AdjustListAdapter.kt:58):
            4 -> with(target as AdjustListAdapter.ItemViewHolder) {
                // Unlike kind 2, only the view state is passed and no adapter position.
                onItemClicked?.invoke(binding.viewState!!)
            }

// app/ui/click/SwitchClickListener.kt, onClick's `when (kind)`, branch 6 (needs
// AddTextControllerView.onAddTextClick and close(), which no class declares):
            6 -> with(target as AddTextControllerView) {
                // The callback runs before the controller closes.
                onAddTextClick?.invoke()
                close()
            }

// app/ui/click/SwitchClickListener.kt, onClick's `when (kind)`, branch else (needs
// MarketDetailModel.Font.isDownloaded(), FontMarketDetailFragment.onApplyFont and
// FontMarketDetailFragment.AdCallback, which no class declares):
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
