/*
 * Shows the result screen for a just-saved file whose path arrives in the fragment arguments.
 * onCreate must run first: it sets filePath and mimeType, which the thumbnail load, the
 * full-screen viewers and the preview taps all read. onActivityCreated wires the buttons, loads a
 * thumbnail off the main thread, animates a "saved" card and mirrors the ad manager's native-ad
 * stream into an ad slot. Host callbacks are optional, and each has a fallback or does nothing
 * when unset.
 */
package com.elvalia.imagesharelib

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ext.addDisposable
import app.ext.clearDisposables
import app.ext.hide
import app.ext.runIfNull
import app.ext.show
import app.schedulers.SchedulerHolder
import app.store.StoreLauncher
import activitybinding.FragmentViewBindingDelegate
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.shape.ShapeAppearanceModel
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.nativead.NativeAdBinder
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.formats.nativead.NativeAdTheme
import com.elvalia.melsavel.rate.RateDialogHelper
import com.elvalia.melsavel.rate.noreward.RateDialogOptionClickHandler
import com.elvalia.melsavel.rate.noreward.RateDialogPrimaryClickListener
import app.databinding2.ShareLayoutBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

class ImageShareFragment : Fragment() {

    /**
     * When null, a tap on the share items container goes to RateDialogOptionClickHandler instead.
     */
    var onSaveListener: (() -> Unit)? = null
    /**
     * Only the home button invokes this; if it is null, the tap does nothing.
     */
    var onDismissListener: (() -> Unit)? = null
    /**
     * When null, the back button finishes the host activity.
     */
    var backClickedListener: (() -> Unit)? = null

    /**
     * onCreateView returns this binding's root, so the layout comes from the delegate rather than
     * the inflater.
     */
    internal val binding: ShareLayoutBinding by
        FragmentViewBindingDelegate<ShareLayoutBinding>(R.layout.fragment_image_share)


    private val thumbnailLoader: ImageShareNamespace = ImageShareNamespace()
    /**
     * Empty when no argument was given; the thumbnail load is then skipped.
     */
    internal var filePath: String = ""
    /**
     * Holds the thumbnail subscription and is cleared in onDestroyView, so a late result is
     * dropped once the view is gone.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()


    /**
     * OTHER is only the default before onCreate, which assigns either IMAGE or VIDEO.
     */
    internal var mimeType: MimeType = MimeType.OTHER

    companion object {

        /**
         * The same key reads this fragment's argument and is written into each viewer's arguments.
         */
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"

        /**
         * Preferences file name and boolean key for the one-time first-save event.
         */
        private const val lIB_SHARED_FIRST_SAVE = "KEY_LIB_SHARED_FIRST_SAVE"
        private const val lIB_FIRST_SAVE = "KEY_LIB_FIRST_SAVE"
    }

    /**
     * Adds the viewer on top of container_preview and puts it on the back stack, so Back pops it.
     * Every call adds another viewer. commitAllowingStateLoss avoids a crash after state is saved,
     * though the transaction may then be lost. OTHER does nothing.
     */
    fun showPreviewFragment() {
        when (mimeType) {
            MimeType.IMAGE -> {
                childFragmentManager.beginTransaction().add(R.id.container_preview, ImageViewerFragment().apply {
                    arguments = Bundle().apply { putString(KEY_BUNDLE_FILE_PATH, filePath) }
                }).addToBackStack("image_viewer_fragment").commitAllowingStateLoss()
            }
            MimeType.VIDEO -> {
                childFragmentManager.beginTransaction().add(R.id.container_preview, VideoViewerFragment().apply {
                    arguments = Bundle().apply { putString(KEY_BUNDLE_FILE_PATH, filePath) }
                }).addToBackStack("video_viewer_fragment").commitAllowingStateLoss()
            }
            else -> {
            }
        }
    }


    /**
     * animate() does not suspend, so each delay is counted from the start of its animation. With
     * the initial delay, the card fades in at 500 ms, is fully shown from 1000 to 2000 ms, and is
     * GONE at 2500 ms. The coroutine runs in the view lifecycle scope, so it stops when the view
     * is destroyed.
     */
    fun showSavedSnackbar(shouldStartWithDelay: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val animationDuration: Long = 500
                val animationStayDuration: Long = 1500

                if (shouldStartWithDelay) {
                    delay(animationDuration)
                }

                // Alpha is set to zero before the card becomes visible, so it does not flash at
                // full opacity.
                binding.savedCard.alpha = 0f
                binding.savedCard.visibility = View.VISIBLE
                // setListener(null) clears any listener left on the view's shared animator.
                binding.savedCard
                    .animate()
                    .alpha(1f)
                    .setDuration(animationDuration)
                    .setListener(null)

                delay(animationStayDuration)

                binding.savedCard
                    .animate()
                    .alpha(0f)
                    .setDuration(animationDuration)
                    .setListener(null)

                delay(animationDuration)

                binding.savedCard.visibility = View.GONE
            } catch (t: Throwable) {
                // Cancellation means the view was destroyed mid-animation; it is expected and not
                // reported.
                if (t is CancellationException) return@launch
                // If no reporter listener is set, the hint is logged and the error itself is
                // dropped.
                if (com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener?.onError(t)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)



        runIfNull({

            val sharedPreferences = requireActivity().getSharedPreferences(
                lIB_SHARED_FIRST_SAVE,
                Context.MODE_PRIVATE
            )

            // Defaults to true, so a missing key counts as the first save. The flag is then
            // written as false with apply(), which writes asynchronously.
            val isFirstTimeSave = sharedPreferences.getBoolean(lIB_FIRST_SAVE, true)
            if (isFirstTimeSave) {
                AnalyticsEventBox.track(AnalyticsEvent("first_save", LinkedHashMap(), LinkedHashMap()))
                sharedPreferences
                    .edit()
                    .putBoolean(lIB_FIRST_SAVE, false)
                    .apply()
            }

            // Each pass shows either the rate dialog or an interstitial, never both.
            val isRateDialogShown =
                RateDialogHelper.shouldShowRateDialog(requireActivity().applicationContext)
            if (isRateDialogShown) {
                // Uses the fragment's lifecycle scope, so the one-second delay is tied to the
                // fragment rather than its view.
                lifecycleScope.launch {
                    delay(1000)
                    RateDialogHelper.showRateDialog(
                        context = requireActivity().applicationContext,
                        fragmentManager = childFragmentManager,
                        onRateNowClicked = {
                            activity?.let { StoreLauncher.openPlayStore(it, null) }
                        }
                    )
                }
            } else {
                val originActivity = requireActivity()
                // Throws when AdManager was never initialized.
                val adManager =
                    AdManager.instance ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                adManager.showInterstitialAd(originActivity, null)
            }
        }, savedInstanceState)



        // The picture was saved as the screen opened: unless the host takes Save, it confirms that.
        binding.shareItemsContainer.setOnClickListener {
            // A non-null listener returns Unit, so the elvis fallback runs only when
            // onSaveListener is null.
            onSaveListener?.invoke() ?: RateDialogOptionClickHandler(this, 5).onClick(it)
        }

        binding.saveContainer.setOnClickListener(RateDialogPrimaryClickListener(this, 5))


        // ThumbnailEmitter runs on the computation scheduler, and ImagePreviewConsumer receives
        // its result on the main thread.
        if (filePath.isNotEmpty()) {
            disposables.addDisposable(
                Single.create(ThumbnailEmitter(thumbnailLoader, filePath, 400, mimeType))
                    .subscribeOn(SchedulerHolder.computationScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ImagePreviewConsumer(this))
            )
        }


        // Starts with a delay, so the card appears 500 ms after setup.
        showSavedSnackbar(shouldStartWithDelay = true)


        viewLifecycleOwner.lifecycleScope.launch {
            val adManager =
                AdManager.instance ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
            // collectLatest cancels handling of the previous state when a new one arrives. States
            // other than Loaded and Empty leave the slot unchanged.
            adManager.nativeAd.collectLatest {
                when (it) {
                    is NativeAdState.Loaded -> {
                        binding.shareContainer.show()
                        val nativeAdView = layoutInflater.inflate(R.layout.admob_native_ad_no_media, null) as NativeAdView
                        NativeAdBinder.bindNativeAdWithTheme(
                            nativeAppInstallAd = it.nativeAd,
                            adView = nativeAdView,
                            adTheme = NativeAdTheme.Dark
                        )
                        // Old views are removed first, so the slot holds only the newest ad.
                        binding.shareContainer.removeAllViews()
                        binding.shareContainer.addView(nativeAdView)
                    }
                    NativeAdState.Empty -> {
                        binding.shareContainer.removeAllViews()
                        binding.shareContainer.hide()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty string.
        filePath = arguments?.getString(KEY_BUNDLE_FILE_PATH) ?: ""
        // Only the last three characters are checked, and the match is case-sensitive. For
        // example, "dir/clip.mp4" gives VIDEO, while "dir/pic.png", "CLIP.MP4" and any path
        // shorter than three characters give IMAGE.
        mimeType = if (filePath.length >= 3) {
            when (filePath.substring(startIndex = filePath.length - 3)) {
                "mp4" -> MimeType.VIDEO
                else -> MimeType.IMAGE
            }
        } else {
            MimeType.IMAGE
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }


    override fun onDestroyView() {
        // Clearing before super stops a pending thumbnail from reaching the destroyed view.
        disposables.clearDisposables()
        // Detaches the inflated ad view, which the next Loaded state inflates again.
        binding.shareContainer.removeAllViews()
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passed to runIfNull together with savedInstanceState, as the first-save block is.
        runIfNull({
            AnalyticsEventBox.track(AnalyticsEvent("app_convert", LinkedHashMap(), LinkedHashMap()))
        }, savedInstanceState)

        binding.previewImage.also { imageView ->
            val currentShape = imageView.shapeAppearanceModel
            // Starts from the view's current shape, so only the corner sizes change, all set to
            // the dimension's pixel value.
            val shapeModel = ShapeAppearanceModel.Builder(currentShape)
            shapeModel.setAllCornerSizes(view.context.resources.getDimensionPixelSize(R.dimen.image_share_lib_preview_corner_radius).toFloat())
            imageView.shapeAppearanceModel = shapeModel.build()

            // A tap on the image and the zoom button both open the same viewer.
            imageView.setOnClickListener {
                showPreviewFragment()
            }
        }

        binding.zoomButton.setOnClickListener {
            showPreviewFragment()
        }

        binding.backButton.setOnClickListener { backClickedListener?.invoke() ?: requireActivity().finish() }

        binding.homeButton.setOnClickListener {
            onDismissListener?.invoke()
        }
    }

}
