package com.elvalia.facecroplib

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/**
 * Click listener whose action on the given fragment is selected by type.
 */
class FragmentClickListener(private val fragment: Fragment, private val type: Int) : View.OnClickListener {
    /**
     * The type decides which fragment class the cast expects, so a mismatched pair throws
     * ClassCastException on the first click.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Report the cancel click to the caller of the face crop screen
                val faceCropFragment = fragment as FaceCropFragment
                // Without a request key the cancel click is dropped, since no result listener can
                // be addressed.
                val requestKey = faceCropFragment.arguments?.getString("KEY_FACE_CROP_REQUEST_KEY")
                if (requestKey != null) {
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_FACE_CROP_RESULT_KEY", FaceCropFragmentResult.CancelClicked())
                    faceCropFragment.setFragmentResult(requestKey, bundle)
                }
            }
        }
    }
}
