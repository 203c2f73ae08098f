/*
 * Fragment result listener that reads the ActionBottomSheetResult stored under its own request key
 * and hands it to onResult; bundles without that entry are ignored.
 */
package com.elvalia.melsavel.actionbottomsheet

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class FragmentResultForwarder(
    private val requestKey: String,
    val onResult: (ActionBottomSheetResult) -> Unit
) : FragmentResultListener {

    override fun onFragmentResult(key: String, bundle: Bundle) {
        bundle.getParcelable<ActionBottomSheetResult>(requestKey)?.let { result ->
            onResult(result)
        }
    }
}
