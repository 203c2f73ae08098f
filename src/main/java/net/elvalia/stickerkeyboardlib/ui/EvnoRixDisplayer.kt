/*
 * Puts the sticker keyboard fragment into a given container of a fragment manager. If that
 * container already holds a live fragment, it shows that fragment again; otherwise it adds a new
 * one and puts it on the back stack. In both cases it passes the sticker view container and a
 * dismiss callback that hides the fragment and then runs the caller's onFragmentHide. The last
 * container id is kept in shared state, which EvnoRixHelper.hideKeyboard reads.
 */
package net.elvalia.stickerkeyboardlib.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.elvalia.sticker.StickerFrameLayout
import net.elvalia.stickerkeyboardlib.ui.keyboard.EvnoRixFragment

/**
 * Displays the sticker keyboard.
 */
object EvnoRixDisplayer {

    private const val NO_VIEW_ID = -1

    private const val TAG_KEYBOARD = "tag_fragment_sticker_keyboard"

    /**
     * Holds the container of the last showKeyboard call. It stays -1 until a valid id is passed.
     */
    var currentContainerId = NO_VIEW_ID

    /**
     * Displays the sticker keyboard, reusing an already added keyboard fragment if there is one.
     *
     * @param fragmentManager sticker keyboard's container fragment manager.
     * @param stickerViewContainer sticker view container handed to the keyboard fragment.
     * @param fragmentContainerId to add sticker keyboard fragment.
     * @param marketButtonVisibility stored in the keyboard fragment's arguments as its container id.
     */
    fun showKeyboard(
        fragmentManager: FragmentManager?,
        stickerViewContainer: StickerFrameLayout,
        fragmentContainerId: Int,
        marketButtonVisibility: Int,
        showActionButton: Boolean,
        onFragmentHide: () -> Unit
    ) {
        // A null manager or the -1 id makes the call do nothing and leaves currentContainerId
        // unchanged.
        fragmentManager ?: return

        if (fragmentContainerId == NO_VIEW_ID) {
            return
        }

        // This is set before the fragment lookup, so it changes even when the add is committed
        // later.
        currentContainerId = fragmentContainerId

        fragmentManager.findFragmentById(fragmentContainerId).run {
            // A fragment that is missing, removing, detached, not added or without a view cannot
            // be shown again, so a new one is created.
            if (this == null
                || isRemoving
                || activity == null
                || isDetached
                || !isAdded
                || view == null
            ) {

                val stickerDisplayFragment = EvnoRixFragment().apply {
                    this.arguments = Bundle().apply {
                        putInt("KEY_BUNDLE_CONTAINER_ID", marketButtonVisibility)
                        putBoolean("KEY_IS_MARKET_BTN_VISIBLE", showActionButton)
                    }
                }

                stickerDisplayFragment.stickerFrameLayout = stickerViewContainer

                // The dismiss callback hides the fragment rather than removing it. This keeps it
                // in the container for the reuse branch below.
                stickerDisplayFragment.onDismissCallback = {
                    fragmentManager.beginTransaction().hide(stickerDisplayFragment)
                        .commitNowAllowingStateLoss()
                    onFragmentHide()
                }

                // The add is committed asynchronously and goes on the back stack, so a back press
                // pops the keyboard.
                fragmentManager.beginTransaction()
                    .add(currentContainerId, stickerDisplayFragment, TAG_KEYBOARD)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            } else {
                // This branch assumes the live fragment in the container is an EvnoRixFragment;
                // any other type makes the cast throw ClassCastException.
                val stickerDisplayFragment = this as EvnoRixFragment
                stickerDisplayFragment.stickerFrameLayout = stickerViewContainer

                stickerDisplayFragment.onDismissCallback = {
                    fragmentManager.beginTransaction().hide(stickerDisplayFragment)
                        .commitNowAllowingStateLoss()
                    onFragmentHide()
                }

                // The caller's callbacks are replaced on each call, so only the latest
                // onFragmentHide runs on dismiss.
                fragmentManager.beginTransaction().show(this).commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Same as showKeyboard with the action button shown and an empty hide callback.
     */
    fun showKeyboardDefault(
        fragmentManager: FragmentManager?,
        stickerViewContainer: StickerFrameLayout,
        fragmentContainerId: Int,
        marketButtonVisibility: Int
    ) {
        showKeyboard(
            fragmentManager = fragmentManager,
            stickerViewContainer = stickerViewContainer,
            fragmentContainerId = fragmentContainerId,
            marketButtonVisibility = marketButtonVisibility,
            showActionButton = true,
            onFragmentHide = {}
        )
    }
}
