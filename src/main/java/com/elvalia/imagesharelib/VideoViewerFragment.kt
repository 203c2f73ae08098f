/*
 * Plays one video file in an overlay. onCreate reads the path from the arguments.
 * onActivityCreated registers a self-disabling back handler tied to the view lifecycle and, for a
 * non-empty path, starts the VideoView with a prepared listener that turns on looping. A tap on
 * the root removes whatever fragment is in container_preview.
 */
package com.elvalia.imagesharelib

import activitybinding.FragmentViewBindingDelegate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.databinding2.VideoPreviewBinding

internal class VideoViewerFragment : Fragment() {

    //data binding
    private val binding by FragmentViewBindingDelegate<VideoPreviewBinding>(R.layout.fragment_video_viewer)

    //extras
    private lateinit var filePath: String

    /**
     * On back, pops the stack only if container_preview holds a fragment, ignores failures, then
     * disables itself so further presses pass through.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            fragmentManager?.let { fm ->
                if (fm.findFragmentById(R.id.container_preview) != null) {
                    try {
                        fm.popBackStackImmediate()
                    } catch (ex: Exception) {
                    }
                    isEnabled = false
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filePath = arguments?.getString("KEY_BUNDLE_FILE_PATH") ?: ""
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        // An empty path, which arguments without the key also produce, skips playback entirely.
        if (::filePath.isInitialized && filePath.isNotEmpty()) {
            binding.videoView.apply {
                setVideoPath(filePath)
                requestFocus()
                start()
                setZOrderOnTop(true)
                // Looping is switched on when the player reports it is prepared.
                setOnPreparedListener(LoopingPreparedListener())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding.rootLayout.setOnClickListener {
            fragmentManager?.let { fm ->
                fm.findFragmentById(R.id.container_preview)?.let { fragment ->
                    fm.beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss()
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backgroundLayout.animate()
            .alpha(1f)
            .setDuration(150).start()
    }

    companion object {
        /**
         * A null filePath is stored as null, which onCreate turns into an empty path, so playback
         * is skipped.
         */
        fun newInstance(filePath: String?): Fragment {
            return VideoViewerFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY_BUNDLE_FILE_PATH", filePath)
                }
            }
        }
    }
}
