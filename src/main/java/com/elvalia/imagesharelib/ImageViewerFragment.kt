/*
 * Shows one image file in an overlay. onCreate reads the path from the arguments, and onCreateView
 * makes a tap on the root remove whatever fragment sits in container_preview. onActivityCreated
 * registers a back handler, then decodes the image on the io scheduler and sets the bitmap on the
 * main thread. The decode subscription is held in a CompositeDisposable that is cleared in
 * onDestroy.
 */
package com.elvalia.imagesharelib

import activitybinding.FragmentViewBindingDelegate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.ext.addDisposable
import app.ext.clearDisposables
import app.databinding2.ShareProgressBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class ImageViewerFragment : Fragment() {

    //data binding
    private val binding by FragmentViewBindingDelegate<ShareProgressBinding>(R.layout.fragment_image_viewer)

    //extras
    private lateinit var filePath: String

    //utils
    private val thumbnailLoader = ImageShareNamespace()
    private val disposables = CompositeDisposable()

    /**
     * Enabled from the start; it pops the back stack only while a fragment occupies
     * container_preview, ignores any failure from the pop, then disables itself so later back
     * presses go to the next handler.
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

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tying the callback to viewLifecycleOwner removes it once the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        // ThumbnailEmitter samples the decode against maxSize 1500: for a 4000x3000 image the
        // halves are 2000 and 1500, so sample rises once to 2 and the image decodes at 2000x1500.
        // A null bitmap leaves the image view unchanged.
        val bitmapDisposable = Single.create(
            ThumbnailEmitter(
                thumbnailLoader,
                filePath,
                maxSize = 1500,
                MimeType.IMAGE
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                result.thumbnailBitmap?.let { binding.imageView.setImageBitmap(it) }
            }

        disposables.addDisposable(bitmapDisposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filePath = arguments?.getString("KEY_BUNDLE_FILE_PATH") ?: ""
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

    override fun onDestroy() {
        disposables.clearDisposables()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.container.animate()
            .alpha(1f)
            .setDuration(150).start()
    }

    companion object {
        fun newInstance(filePath: String): Fragment {
            return ImageViewerFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY_BUNDLE_FILE_PATH", filePath)
                }
            }
        }
    }
}
