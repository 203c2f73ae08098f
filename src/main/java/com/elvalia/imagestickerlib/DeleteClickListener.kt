package com.elvalia.imagestickerlib

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.pattern.PatternDeleteFragment
import com.elvalia.pattern.PatternOnlineFragment
import com.elvalia.pattern.R

/**
 * The online pattern list's delete button (type 1): opens the list of downloaded packs over it,
 * whose deletions go to the online list's delete listener.
 */
class DeleteClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val onlineFragment = fragment as PatternOnlineFragment
        val deleteFragment = PatternDeleteFragment()
        deleteFragment.listener = onlineFragment.deleteListener
        onlineFragment.parentFragmentManager.beginTransaction()
            .add(R.id.pattern_fragment_container, deleteFragment, "PatternDeleteFragment")
            .addToBackStack("PatternDeleteFragment")
            .commitAllowingStateLoss()
    }
}
