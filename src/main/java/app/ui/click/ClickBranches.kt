// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment
import selection.adapter.SelectionViewHolder
import com.elvalia.adlib.AdManager
import pro.AppProChecker
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.imagefilterlib.ui.adjust.AdjustListAdapter
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView
import duotone.ItemFilterViewHolder
import net.elvalia.marketlibrary.ui.MarketConfig
import net.elvalia.marketlibrary.ui.detail.fonts.RewardEarnedListener

// app/ui/click/ActionClickListener.kt, onClick's `when (kind)`, branch else (Cannot infer type for type parameter 'T'. Specify it explicitly.):
            else -> with(target as FontMarketDetailFragment) { onBackClicked?.invoke() }

// app/ui/click/DispatchingClickListener.kt, onClick's `when (kind)`, branch else (Unresolved reference 'onItemClicked'.):
            else -> with(target as SelectionViewHolder) {
                // This throws if the binding has no view state when clicked.
                onItemClicked?.invoke(bindingAdapterPosition, binding.viewState!!)
            }

// app/ui/click/SwitchClickListener.kt, onClick's `when (kind)`, branch 2 (Cannot infer type for type parameter 'T'. Specify it explicitly.):
            2 -> with(target as ItemFilterViewHolder) {
                onItemClicked?.invoke(bindingAdapterPosition, binding.viewState!!)
            }

// app/ui/click/SwitchClickListener.kt, onClick's `when (kind)`, branch 4 (Cannot infer type for type parameter 'T'. Specify it explicitly.):
            4 -> with(target as AdjustListAdapter.ItemViewHolder) {
                // Unlike kind 2, only the view state is passed and no adapter position.
                onItemClicked?.invoke(binding.viewState!!)
            }

// app/ui/click/SwitchClickListener.kt, onClick's `when (kind)`, branch 6 (Cannot infer type for type parameter 'R'. Specify it explicitly.):
            6 -> with(target as AddTextControllerView) {
                // The callback runs before the controller closes.
                onAddTextClick?.invoke()
                close()
            }

// app/ui/click/SwitchClickListener.kt, onClick's `when (kind)`, branch else (Unresolved reference 'isDownloaded'.):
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
