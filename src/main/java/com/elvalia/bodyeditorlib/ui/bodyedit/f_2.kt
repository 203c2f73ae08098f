package com.elvalia.bodyeditorlib.ui.bodyedit

import android.view.View
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import app.drip.DripItemViewHolder
import privacy.PrivacyPolicyOpener
import stickers.StickerCollectionViewHolder

/** Click listener shared by several owners; [type] selects how [owner] is handled. */
class f_2(@JvmField val owner: Any, @JvmField val type: Int): View.OnClickListener {

    override fun onClick(v: View) {
        // Types 1 to 4 each expect a specific owner class, and any other value expects
        // StickerCollectionViewHolder; a mismatched owner throws ClassCastException.
        when (type) {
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
