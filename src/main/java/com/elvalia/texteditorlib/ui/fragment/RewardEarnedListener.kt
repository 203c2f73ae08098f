package com.elvalia.texteditorlib.ui.fragment

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedListener(private val fragment: TextEditorFragment) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // Does nothing when the fragment has no store.
        fragment.textStyleStore?.let { store ->
            val state = store.viewState
            val current = state.value
            // Keeps the other fields of an existing state. Otherwise it creates AdRewardState(false,
            // true).
            state.value = current?.copy(isDialogShown = true) ?: AdRewardState(false, true)
        }
    }
}
