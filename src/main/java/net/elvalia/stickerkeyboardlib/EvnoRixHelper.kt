package net.elvalia.stickerkeyboardlib

import androidx.fragment.app.Fragment
import com.elvalia.sticker.StickerFrameLayout
import net.elvalia.stickerkeyboardlib.ui.EvnoRixDisplayer
import watcher.StickerKeyboardWatcherHelper

/**
 * Helps to show and hide sticker keyboard on fragment.
 */
object EvnoRixHelper {

    /**
     * Runs once, on first access to this object, before any show or hide call.
     */
    init {
        StickerKeyboardWatcherHelper()
    }

    /**
     * Shows sticker keyboard.
     *
     * @param fragment fragment whose child fragment manager hosts the keyboard.
     * @param stickerViewContainer sticker view container handed to the keyboard fragment.
     * @param fragmentContainerId to add sticker keyboard fragment.
     * @param marketButtonVisibility stored in the keyboard fragment's arguments as its container id.
     */
    fun showKeyboard(
        fragment: Fragment,
        stickerViewContainer: StickerFrameLayout,
        fragmentContainerId: Int,
        marketButtonVisibility: Int,
        onFragmentHide: () -> Unit = EvnoRixDefaultOnFragmentHide
    ) {
        // The keyboard lives in the fragment's child fragment manager, so hideKeyboard must get
        // the same fragment to find it.
        EvnoRixDisplayer.showKeyboard(
            fragmentManager = fragment.childFragmentManager,
            stickerViewContainer = stickerViewContainer,
            fragmentContainerId = fragmentContainerId,
            marketButtonVisibility = marketButtonVisibility,
            showActionButton = true,
            onFragmentHide = onFragmentHide
        )
    }

    /**
     * Hides keyboard if it is added and visible.
     */
    fun hideKeyboard(fragment: Fragment?): Boolean {
        // With no fragment there is nothing to hide.
        fragment ?: return false

        with(fragment) {
            // Looks the keyboard up by the container id of the latest show from any caller, since
            // that id is shared.
            val fragmentById =
                childFragmentManager.findFragmentById(EvnoRixDisplayer.currentContainerId)

            if (fragmentById != null
                && fragmentById.isAdded
                && fragmentById.isVisible
                && fragmentById.userVisibleHint
            ) {
                // Committed now so the keyboard is already hidden when true returns; allowing
                // state loss avoids a throw after the state is saved.
                childFragmentManager.beginTransaction().hide(fragmentById)
                    .commitNowAllowingStateLoss()

                // True only when a visible keyboard was actually hidden.
                return true
            }
        }

        return false
    }
}
