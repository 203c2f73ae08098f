/*
 * Hosts a text editor child fragment and, on request, a font market child fragment in the same
 * container. The block passed to runIfNull with savedInstanceState builds the editor from
 * deep-link data or an optional config in this fragment's arguments, hands it the bitmap and host
 * callbacks, and adds it. Opening the market hides the editor and adds the market with a back
 * stack entry. A chosen font is applied to the editor, after which the market is removed and the
 * editor shown again. Both children are written to the saved state, and their listeners are
 * reattached after recreation.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.texteditorlib.R
import app.texteditor.databinding.BaseContainerBinding
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import app.ext.runIfNull
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import app.texteditor.TextEditorResult

/**
 * Fragment for text editing.
 */
class TextEditorMainFragment : Fragment() {

    /**
     * Companion object contains of constants for key storing and extracting saved instance data.
     */
    companion object {

        /**
         * Bundle key for restoring [TextEditorFragment] during configuration changes.
         */
        private const val KEY_TEXT_EDIT_FRAGMENT = "KEY_TEXT_EDIT_FRAGMENT"

        /**
         * Bundle key for restoring [MainMarketFragment] during configuration changes.
         */
        private const val KEY_MARKET_FRAGMENT = "KEY_MARKET_FRAGMENT"
    }

    /**
     * Bitmap passed to a newly created [TextEditorFragment].
     */
    var bitmap: Bitmap? = null

    /**
     * Callback when text editor result is generated.
     */
    var resultListener: ((TextEditorResult) -> Unit)? = null

    /**
     * Callback when text is generated.
     */
    var textListener: ((String) -> Unit)? = null

    /**
     * Callback passed to the text editor's back handling.
     */
    var premiumListener: ((Boolean) -> Unit)? = null

    /**
     * Text edit fragment, can be null.
     */
    var textEditorFragment: TextEditorFragment? = null

    /**
     * Font market fragment, reset to null when it is removed.
     */
    var marketFragment: MainMarketFragment? = null

    /**
     * On fragment view created. Returns the root [View].
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        val binding = DataBindingUtil.inflate<BaseContainerBinding>(
            inflater,
            R.layout.fragment_main_text_editor,
            container,
            false
        )

        return binding.root
    }

    /**
     * On fragment view state saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Only added fragments are stored, since putFragment throws IllegalStateException for a
        // fragment this manager does not hold.
        textEditorFragment?.let {
            if (it.isAdded) {
                childFragmentManager.putFragment(outState, KEY_TEXT_EDIT_FRAGMENT, it)
            }
        }

        marketFragment?.let {
            if (it.isAdded) {
                childFragmentManager.putFragment(outState, KEY_MARKET_FRAGMENT, it)
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * On fragment view created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * Check deeplink
         */

        runIfNull({

            // Deep-link data takes priority: when present, the config key is never read. Either
            // value is copied into a fresh bundle for the editor.
            val deepLinkDataBundle = arguments?.getParcelable<DeepLinkResult.TextDeepLinkData>(
                "KEY_BUNDLE_DEEPLINK"
            )

            val editorFragment = if (deepLinkDataBundle != null) {
                TextEditorFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("KEY_BUNDLE_DEEPLINK", deepLinkDataBundle)
                    }
                }
            } else {
                val config = arguments?.getParcelable<TextEditorFragmentConfig>(
                    "KEY_BUNDLE_FRAGMENT_CONFIG"
                )
                TextEditorFragment().apply {
                    arguments = Bundle().apply {
                        // Without a config the editor still gets a bundle, but an empty one.
                        if (config != null) {
                            putParcelable("KEY_BUNDLE_FRAGMENT_CONFIG", config)
                        }
                    }
                }
            }

            textEditorFragment = editorFragment

            // The bitmap and listeners are copied at this moment, so the host must set them before
            // onViewCreated. Later assignments to these properties do not reach an editor that
            // already exists.
            textEditorFragment!!.pictureBitmap = bitmap
            setTextEditorFragmentListeners(textEditorFragment)

            // commitAllowingStateLoss lets the add run even after state was saved. The add is then
            // not recorded in that saved state.
            childFragmentManager.beginTransaction()
                .add(R.id.containerMainTextFragment, textEditorFragment!!)
                .commitAllowingStateLoss()
        }, savedInstanceState)

        // The listeners are lambdas that are not saved, so each restored child must be wired
        // again. The bitmap is not passed again on this path.
        if (savedInstanceState != null) {

            childFragmentManager.getFragment(savedInstanceState, KEY_TEXT_EDIT_FRAGMENT)?.let {
                // The type check drops anything else stored under the key rather than failing the
                // cast.
                if (it is TextEditorFragment) {
                    textEditorFragment = it
                    setTextEditorFragmentListeners(it)
                }
            }

            childFragmentManager.getFragment(savedInstanceState, KEY_MARKET_FRAGMENT)?.let {
                if (it is MainMarketFragment) {
                    marketFragment = it
                    setFontMarketFragmentListener(it)
                }
            }

        }
    }

    /**
     * Wires the host callbacks into the text editor and opens the font market on request.
     */
    private fun setTextEditorFragmentListeners(fragment: TextEditorFragment?) {
        // A null fragment is ignored, so callers can pass the nullable property directly.
        if (fragment != null) {
            fragment.onTextEditorResult = resultListener
            fragment.onBackHandledCallback = premiumListener
            fragment.onStringResult = textListener

            // Each click builds a new market fragment configured for fonts only, and it replaces
            // whatever marketFragment held before.
            fragment.onFontMarketClicked = {

                val configuration = MarketFragmentConfiguration(mutableListOf(MarketType.FONTS))
                marketFragment = MainMarketFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("KEY_BUNDLE_MARKET_CONFIGURATION", configuration)
                    }
                }
                setFontMarketFragmentListener(marketFragment)

                childFragmentManager.beginTransaction().apply {
                    add(R.id.containerMainTextFragment, marketFragment!!)
                    // Hiding instead of removing keeps the editor's view and state. The back stack
                    // entry lets a back press reverse this transaction, which removes the market
                    // and shows the editor.
                    addToBackStack(null)
                    hide(fragment)
                    commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Applies a font chosen in the market to the text editor and closes the market.
     */
    private fun setFontMarketFragmentListener(fragment: MainMarketFragment?) {
        if (fragment != null) {
            // The market is removed before the font is applied, and it is removed for every detail
            // type. Only a Font detail changes the editor.
            fragment.marketDetailListener = { marketDetail: MarketDetailModel ->
                removeMarketFragment()

                if (marketDetail is MarketDetailModel.Font) {
                    textEditorFragment?.let { textEditor ->
                        val fontId = marketDetail.marketItem.fontItemList.firstOrNull()?.fontId
                        textEditor.fontsViewModel?.fontItems?.value?.find {
                            it.textStyleFontData.fontItem?.fontId == fontId
                        }?.let {
                            val fontData = it.textStyleFontData
                            // The preview gets the typeface first. The style store then records
                            // the font for the currently active text id, and the view model marks
                            // the item as selected.
                            textEditor.binding.previewText.applyTypeface(fontData.fontItem?.typeFace)
                            textEditor.textStyleStore?.updateFont(
                                textEditor.binding.previewText.getActiveTextId(),
                                fontData
                            )
                            textEditor.fontsViewModel?.selectItem(it)
                        }
                    }
                }
            }

            fragment.marketFragmentCloseListener = {
                removeMarketFragment()
            }
        }
    }

    /**
     * Removes marketFragment from childFragmentManager and backstack.
     */
    private fun removeMarketFragment() {
        // If textEditorFragment or marketFragment is null, the !! throws. The catch absorbs it and
        // marketFragment keeps its value.
        try {
            childFragmentManager.apply {
                beginTransaction().apply {
                    show(textEditorFragment!!)
                    remove(marketFragment!!)
                    commitAllowingStateLoss()
                }
                // popBackStackImmediate throws once state is saved, hence the guard. When it runs,
                // it pops the entry added when the market was opened.
                if (!isStateSaved) {
                    popBackStackImmediate()
                }
            }
            // Cleared only after the transaction and pop succeed, so the next click starts from a
            // null reference.
            marketFragment = null
        } catch (ex: Exception) {
        }
    }
}
