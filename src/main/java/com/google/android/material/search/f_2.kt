package com.google.android.material.search

import android.view.View
import com.elvalia.bodyeditorlib.ui.bodyedit.NorbeVelFragment
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import app.drip.DripItemViewHolder
import privacy.PrivacyPolicyOpener
import stickers.StickerCollectionViewHolder

/** Click listener shared by several owners; [type] selects how [owner] is handled. */
class f_2(@JvmField val owner: Any, @JvmField val type: Int): View.OnClickListener {

    override fun onClick(v: View) {
        // Types 0 to 4 each expect a specific owner class, and any other value expects
        // StickerCollectionViewHolder; a mismatched owner throws ClassCastException.
        when (type) {
            0 -> {owner as SearchView
                // Does nothing while already hidden or hiding, so repeated taps do not restart the
                // animation.
                if(owner.A != SearchView.TransitionState.HIDDEN && owner.A != SearchView.TransitionState.HIDING)  {
                    val searchViewAnimationHelper = owner.q
                    val searchBar = searchViewAnimationHelper.m
                    val searchView = searchViewAnimationHelper.a
                    // The animation and its end listener depend on whether a search bar is set.
                    if (searchBar != null) {
                        if (searchView.c()) {
                            searchView.b()
                        }
                        val animatorSet = searchViewAnimationHelper.c(false)
                        animatorSet.addListener(p_2(searchViewAnimationHelper))
                        animatorSet.start()
                    } else {
                        if (searchView.c()) {
                            searchView.b()
                        }
                        val animatorSet = searchViewAnimationHelper.g(false)
                        animatorSet.addListener(r_2(searchViewAnimationHelper))
                        animatorSet.start()
                    }
                    owner.setModalForAccessibility(false)

                }

            }

            1 -> {owner as NorbeVelFragment
                owner.applySave()
            }

            2 -> {owner as SyvaVexFragment
                owner.onCancel?.invoke()

            }

            3 -> {owner as DripItemViewHolder
                // viewState must be bound, or the !! throws NullPointerException.
                owner.onItemClick?.invoke(owner.bindingAdapterPosition, owner.binding.viewState!!)

            }

            4 -> {owner as SuperAppPaywallFragment
                owner.logEvent("proPrivacy")
                // context is null once the fragment is detached; the event is still logged, but no
                // page opens.
                owner.context?.let { PrivacyPolicyOpener.open(it) }

            }

            else -> {owner as StickerCollectionViewHolder
                owner.collectionClickListener?.onCollectionNotDownloadedClicked(owner.binding.viewState!!)

            }

        }
    }
}
