/*
 * Shows a bottom sheet with a download's progress and a native ad. Because onActivityCreated runs
 * after onViewCreated, the controller's callbacks are wired before DownloadStateObserver starts
 * feeding states into them. Each callback rebuilds an ImageDownloadDialogViewState from the
 * current magicItem and binds it. Completion, cancellation and the discard button dismiss the
 * sheet. On view teardown the callbacks are cleared, and on destroy the view model's pro status is
 * set back to false.
 */
package com.elvalia.magiclib.ui.download

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import activitybinding.FragmentViewBindingDelegate
import com.elvalia.adlib.AdManager
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.formats.nativead.NativeAdBinder
import com.elvalia.magiclib.R
import com.elvalia.magiclib.magiclibdata.data.model.MagicItem
import com.elvalia.magiclib.ui.MagicImageViewModel
import pro.AppProChecker
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import soldalin.AbstractMagicDownloadBinding
import app.ext.hide
import app.ext.show

internal class ImageDownloadDialogFragment : BottomSheetDialogFragment() {

    companion object

    private val binding by FragmentViewBindingDelegate<AbstractMagicDownloadBinding>(R.layout.fragment_image_download_dialog)

    /**
     * Holds the progress handler, runnable and callbacks that both this fragment and
     * DownloadStateObserver drive.
     */
    val downloadController = ImageDownloadController()

    /**
     * Written by DownloadStateObserver before it calls the controller, so callbacks read the
     * latest item.
     */
    var magicItem: MagicItem? = null

    var onDismissCallback: (() -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.MagicLibBottomSheetDialogTheme
    }

    private lateinit var viewModel: MagicImageViewModel
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        downloadController.isPro = AppProChecker.isAppPro(requireContext())


        val parentFragment = requireParentFragment()
        // Scoping to the parent fragment shares its MagicImageViewModel instance with this sheet.
        viewModel = ViewModelProvider(parentFragment, ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[MagicImageViewModel::class.java]
        // Set true for the life of the sheet, and reset to false in onDestroy.
        viewModel.setProStatus(true)

        // Bound to the view lifecycle, so no states reach the controller after onDestroyView
        // clears its callbacks.
        viewModel.selectedItemState.observe(viewLifecycleOwner, DownloadStateObserver(this))

        lifecycleScope.launch {
            // If AdManager.instance or its nativeAd is null, the chain yields null and the
            // IllegalStateException is thrown. collect itself suspends for as long as the flow
            // emits.
            AdManager.instance
                ?.nativeAd
                ?.collect { nativeAdState ->
                    if (nativeAdState is NativeAdState.Loaded) {
                        binding.nativeAdContainer.show()
                        val nativeAdView = layoutInflater.inflate(R.layout.admob_native_ad_front, null) as NativeAdView
                        NativeAdBinder.bindNativeAd(nativeAdState.nativeAd, nativeAdView)
                        // Clearing first means each Loaded state leaves exactly one ad view in the
                        // container.
                        binding.nativeAdContainer.removeAllViews()
                        binding.nativeAdContainer.addView(nativeAdView)
                    } else if (nativeAdState == NativeAdState.Empty) {
                        binding.nativeAdContainer.removeAllViews()
                        binding.nativeAdContainer.hide()
                    }
                } ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the theme from getTheme so the sheet is drawn with the library's style.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDestroy() {
        viewModel.setProStatus(false)
        binding.nativeAdContainer.removeAllViews()
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding.nativeAdContainer.removeAllViews()
        // Resetting and dropping the callbacks stops later ticks from touching a destroyed
        // binding.
        downloadController.apply {
            reset()
            onProgress = null
            onFail = null
            onCompleted = null
        }
        onDismissCallback = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        downloadController.onProgress = { progress ->
            binding.setDownloadItem(
                ImageDownloadDialogViewState(magicItem, ImageDownloadProgressState.Progress(progress)))
            binding.executePendingBindings()
        }
        // The sheet becomes cancelable only once the download has failed.
        downloadController.onFail = { error ->
            binding.setDownloadItem(
                ImageDownloadDialogViewState(magicItem, ImageDownloadProgressState.Failed(error)))
            binding.executePendingBindings()

            isCancelable = true
        }

        // Binding Completed before dismissing draws the final state; dismissAllowingStateLoss does
        // not throw if state was already saved.
        downloadController.onCompleted = {
            binding.setDownloadItem(
                ImageDownloadDialogViewState(magicItem, ImageDownloadProgressState.Completed))
            binding.executePendingBindings()

            dismissAllowingStateLoss()
        }

        downloadController.onCancelled = {
            dismissAllowingStateLoss()
        }

        binding.discardButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
