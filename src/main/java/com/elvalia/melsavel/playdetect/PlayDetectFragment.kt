/*
 * Wide dialog that cannot be cancelled, with a single action button whose listener is handed this
 * fragment. Neither Back nor a touch outside closes it. Its view comes from the binding delegate.
 */
package com.elvalia.melsavel.playdetect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import activitybinding.FragmentViewBindingDelegate

import app.clickaction.MultiClickListener

import melsavel.rate.MelsavelPlayDetectBinding

import melsavel.res.LayoutIds
import melsavel.res.StyleIds

class PlayDetectFragment : DialogFragment() {

    private val binding by FragmentViewBindingDelegate<MelsavelPlayDetectBinding>(LayoutIds.melsavel_play_detect)

    override fun onCreate(savedInstanceState: Bundle?) {
        isCancelable = false
        //This will load the style of dialog
        setStyle(STYLE_NORMAL, StyleIds.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.setOnClickListener(MultiClickListener(this, 0))
    }

    /**
     * An IllegalStateException, which show raises once the manager has saved state, is swallowed.
     * In that case the dialog is left unshown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (exc: IllegalStateException) {
        }
    }
}
