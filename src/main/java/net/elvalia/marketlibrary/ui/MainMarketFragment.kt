/*
 * Hosts a market list fragment and, on request, a font or sticker detail fragment in one child
 * container, and forwards their events to the two public listener properties. onViewCreated either
 * builds the list fragment from the configuration argument or takes back the instance saved by
 * onSaveInstanceState under KEY_MARKET_FRAGMENT. In both cases it wires the list fragment's back
 * and selection callbacks again. onDetailClosed adds a detail fragment over the hidden list on the
 * back stack. That detail's back callback shows the list, removes the detail, pops the stack and
 * clears the matching field. Detail calls need marketFragment to be set first, since they
 * dereference it with !!.
 */
package net.elvalia.marketlibrary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import activitybinding.FragmentViewBindingDelegate
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ext.runIfNull
import net.elvalia.marketlibrary.R
import app.market.binding.FragmentMainMarketBinding
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

class MainMarketFragment : Fragment(),
    MarketDetailCallback {

    /**
     * Held so the instance can be put into the state bundle and its callbacks wired again after a
     * restore.
     */
    private var marketFragment: MarketFragment? = null

    /**
     * Set while a font detail is shown, and nulled by that detail's back callback, which uses it
     * to remove the fragment.
     */
    private var fontDetailFragment: FontMarketDetailFragment? = null

    private var stickerDetailFragment: StickerMarketDetailFragment? = null

    /**
     * Receives models picked in the list fragment and each model passed to onDetailOpened.
     */
    var marketDetailListener: ((
    marketDetailModel: MarketDetailModel
    ) -> Unit)? = null

    /**
     * Invoked when the list fragment runs its backPressedAction.
     */
    var marketFragmentCloseListener: (() -> Unit)? = null

    private val binding: FragmentMainMarketBinding by FragmentViewBindingDelegate(R.layout.fragment_main_market)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {
        // The root comes from the binding delegate, so the inflater and container passed in go
        // unused.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The market fragment is only created on first launch; a restored one is reattached below.
        runIfNull({

            // With no configuration argument, every MarketType value is used, in declaration
            // order.
            val marketFragmentConfiguration = arguments?.getParcelable<MarketFragmentConfiguration>(KEY_BUNDLE_MARKET_CONFIGURATION)
                ?: MarketFragmentConfiguration(MarketType.values().toList())

            marketFragment = MarketFragment().apply {
                arguments = bundleOf(KEY_BUNDLE_MARKET_CONFIGURATION to marketFragmentConfiguration)
            }

            marketFragment?.apply {

                backPressedAction = {
                    marketFragmentCloseListener?.invoke()
                }

                onItemSelected = { marketDetailModel ->
                    marketDetailListener?.invoke(marketDetailModel)
                }
            }

            // Added without a back-stack entry, so the list stays as the base of the container
            // beneath any detail.
            childFragmentManager.beginTransaction()
                .add(
                    R.id.rootMainMarketFragment,
                    marketFragment!!,
                    null
                )
                .commitAllowingStateLoss()
        }, savedInstanceState)

        // A restored list fragment is a new instance with none of the callbacks assigned above, so
        // they are set again on the one found under KEY_MARKET_FRAGMENT.
        if (savedInstanceState != null) {

            val retainedFragment = childFragmentManager.getFragment(
                savedInstanceState,
                KEY_MARKET_FRAGMENT
            )

            // If the key holds nothing of this type, marketFragment keeps its null value.
            if (retainedFragment is MarketFragment) {

                marketFragment = retainedFragment.apply {

                    backPressedAction = {
                        marketFragmentCloseListener?.invoke()
                    }

                    onItemSelected = { marketDetailModel ->
                        marketDetailListener?.invoke(marketDetailModel)
                    }
                }
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {

        // Only a fragment currently added to this manager can be put into the bundle; putFragment
        // throws otherwise.
        if (marketFragment != null && marketFragment!!.isAdded) {
            childFragmentManager.putFragment(
                outState,
                KEY_MARKET_FRAGMENT,
                marketFragment!!
            )
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Passes the model straight on without opening any screen.
     */
    override fun onDetailOpened(marketDetailModel: MarketDetailModel) {
        marketDetailListener?.invoke(marketDetailModel)
    }

    /**
     * Picks the detail screen by subtype; any other MarketDetailModel subtype leaves the screen
     * unchanged.
     */
    override fun onDetailClosed(marketDetailModel: MarketDetailModel) {

        if (marketDetailModel is MarketDetailModel.Font) {
            fontDetailFragment = FontMarketDetailFragment().apply {
                arguments = bundleOf(KEY_BUNDLE_MARKET_DETAIL_MODEL to marketDetailModel)

                marketDetailListener = { model ->
                    marketDetailListener?.invoke(model)
                }

                // Reverses the opening transaction: shows the list, removes this detail, then pops
                // the back-stack entry added with it; any exception is ignored.
                backPressedListener = {

                    try {

                        val supportFragmentManager = this@MainMarketFragment.childFragmentManager

                        supportFragmentManager
                            .beginTransaction()
                            .show(marketFragment!!)
                            .remove(fontDetailFragment!!)
                            .commitAllowingStateLoss()

                        supportFragmentManager.popBackStackImmediate()

                        // Cleared after the pop so the field only refers to a detail that is on
                        // screen.
                        fontDetailFragment = null
                    } catch (exception: Exception) {
                    }
                }

                // Opens the subscription page in the list fragment for the model's market key;
                // nothing happens if the list fragment is null.
                showSubscriptionFragmentListener = { marketDetailModel ->
                    marketFragment?.showSubscriptionFragment(marketDetailModel.getMarketKey())
                }
            }

            // The add and the hide share one back-stack entry, so popping it brings back the list
            // and drops the detail.
            childFragmentManager
                .beginTransaction()
                .add(R.id.rootMainMarketFragment, fontDetailFragment!!)
                .addToBackStack(null)
                .hide(marketFragment!!)
                .commitAllowingStateLoss()

        } else if (marketDetailModel is MarketDetailModel.Sticker) {
            // Same flow as the font branch, using the sticker fragment's own callback names.
            stickerDetailFragment = StickerMarketDetailFragment().apply {
                arguments = bundleOf(KEY_BUNDLE_MARKET_DETAIL_MODEL to marketDetailModel)

                onModelSelected = { model ->
                    marketDetailListener?.invoke(model)
                }

                onShowSubscriptionPageAction = { model ->
                    marketFragment?.showSubscriptionFragment(model.getMarketKey())
                }

                onBackPressed = {

                    try {

                        val supportFragmentManager = this@MainMarketFragment.childFragmentManager

                        supportFragmentManager
                            .beginTransaction()
                            .show(marketFragment!!)
                            .remove(stickerDetailFragment!!)
                            .commitAllowingStateLoss()

                        supportFragmentManager.popBackStackImmediate()

                        stickerDetailFragment = null
                    } catch (exception: Exception) {
                    }
                }
            }

            childFragmentManager
                .beginTransaction()
                .add(R.id.rootMainMarketFragment, stickerDetailFragment!!)
                .addToBackStack(null)
                .hide(marketFragment!!)
                .commitAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Bundle keys: one for the saved list fragment, two for arguments handed to child
         * fragments.
         */
        private const val KEY_MARKET_FRAGMENT = "KEY_MARKET_FRAGMENT"
        private const val KEY_BUNDLE_MARKET_CONFIGURATION = "KEY_BUNDLE_MARKET_CONFIGURATION"
        private const val KEY_BUNDLE_MARKET_DETAIL_MODEL = "KEY_BUNDLE_MARKET_DETAIL_MODEL"
    }
}
