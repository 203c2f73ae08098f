/*
 * Shows a processing screen for the image at the path in ToonAppData. It reads that data from its
 * arguments, builds a ProcessingViewModel from it, and draws that model's state as a progress bar,
 * a status text and a rounded preview of the image. It also acts on each state. Completed hands
 * the view model's edit data to an EditFragment inside the parent ToonAppFragment, and Failed
 * shows a single ErrorDialog. Cancelled, the back button, the cancel button and a child result
 * under "requestKeyError" all end in cancelProcessing, which posts a Cancel result to the
 * activity's fragment manager.
 */
package com.elvalia.cartoonlib.ui.process

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.elvalia.cartoonlib.R
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import com.elvalia.cartoonlib.data.common.Error
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.edit.EditFragment
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialog
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialogFragmentData
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import app.viewbinding.ProcessScreenBinding
import androidx.lifecycle.viewmodel.viewModelFactory
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import java.io.File

class ProcessingFragment : Fragment() {

    /**
     * Created in onCreate, so it is ready before onViewCreated observes its state.
     */
    private lateinit var viewModel: ProcessingViewModel
    /**
     * Kept so cancelProcessing can disable it; null until onAttach runs.
     */
    private var backPressCallback: OnBackPressedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start, so this screen takes back presses until cancelProcessing turns
        // the callback off.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AnalyticsEventBox.sendEvent("processingBack")
                cancelProcessing()
            }
        }
        // Registered with this fragment as lifecycle owner, so the dispatcher uses the callback
        // only while the fragment is started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, backPressCallback!!
        )
    }

    /**
     * The view models' initializers read the application from the creation extras, which this
     * fragment library version leaves empty; it is given here.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold ToonAppData under BUNDLE_KEY; a missing value throws at the !!
        // here.
        val toonAppData = requireArguments().getParcelable<ToonAppData>(BUNDLE_KEY)!!
        // The initializer runs only when no ProcessingViewModel is already stored for this
        // fragment, so toonAppData seeds one view model instance that outlives configuration
        // changes.
        val factory = viewModelFactory {
            addInitializer(ProcessingViewModel::class, ProcessingViewModelInitializer(toonAppData))
        }
        viewModel = ViewModelProvider(this, factory)[ProcessingViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is used only to return the root view; onViewCreated binds the same view
        // again to reach its children.
        val view = ProcessScreenBinding.bind(
            inflater.inflate(R.layout.cartoonlib_fragment_processing, container, false)
        ).root
        // Lets the root take focus even in touch mode, where a plain view otherwise would not.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(ProcessScreenBinding.bind(view)) {
            cancelButton.setOnClickListener { cancelProcessing() }

            // Read again from the same arguments as in onCreate, with the same requirement that
            // the value is present.
            val toonAppData = requireArguments().getParcelable<ToonAppData>(BUNDLE_KEY)!!

            val previewImageFile = File(toonAppData.imagePath)
            // Rounded border around the preview photo
            val transform = RoundedTransformationBuilder().apply {
                borderColor(ColorStateList.valueOf(resources.getColor(R.color.cartoonlib_processing_photo_border_color)))
                borderWidth(resources.getDimensionPixelSize(R.dimen.cartoonlib_processing_photo_border_width).toFloat())
                val radius = resources.getDimensionPixelSize(R.dimen.cartoonlib_processing_photo_border_radius).toFloat()
                // Corner indices 0 to 3 all get the same radius, so every corner is rounded
                // evenly; oval(false) keeps the shape from becoming an ellipse.
                cornerRadius(0, radius)
                cornerRadius(1, radius)
                cornerRadius(2, radius)
                cornerRadius(3, radius)
                oval(false)
            }
            transform.build().run {
                // Loads the local file, scaled to fill the view and cropped at the centre before
                // the rounding is applied; the placeholder shows while loading.
                Picasso
                    .get()
                    .load(Uri.fromFile(previewImageFile))
                    .fit()
                    .centerCrop()
                    .transform(this)
                    .placeholder(R.drawable.cartoonlib_processing_img_placeholder)
                    .into(previewImage)
            }

            // Any result a child fragment posts under this key cancels processing; the listener is
            // tied to the view lifecycle, so it fires only while the view exists.
            childFragmentManager.setFragmentResultListener(
                "requestKeyError",
                viewLifecycleOwner
            ) { _, _ -> cancelProcessing() }

            // Each emitted state drives three steps in order: the bar, then the text, then the
            // action for that state.
            viewModel.state.observe(viewLifecycleOwner) {
                // Terminal states fill the bar; Loading maps 0 to 100 onto 0 to 1, so a percentage
                // of 45 becomes 0.45.
                progressView.setProgress(
                    when (val progress = it.processingProgress) {
                        is ProcessingProgress.Cancelled,
                        is ProcessingProgress.Completed,
                        is ProcessingProgress.Failed -> 1f
                        is ProcessingProgress.Loading -> progress.percentage / 100f
                    }
                )

                // Cancelled reuses the loading text; Failed chooses its text by the type of the
                // throwable.
                infoText.setText(// @formatter:off
                    when (val progress = it.processingProgress) {
                        is ProcessingProgress.Cancelled -> { R.string.drawing_cartoon }
                        is ProcessingProgress.Completed -> { R.string.your_cartoon_almost_ready }
                        is ProcessingProgress.Failed -> {
                            when (val throwable = progress.throwable) {
                                is Error.NoInternetError -> {
                                    R.string.no_network_dialog_title
                                }
                                is Error.WrongDateTimeError -> {
                                    R.string.sketch_datetime_adjust
                                }
                                else -> {
                                    R.string.error_cartoon_loading
                                }
                            }
                        }
                        is ProcessingProgress.Loading -> { R.string.drawing_cartoon }
                    }// @formatter:on
                )

                // @formatter:off
                when(val processingProgress = it.processingProgress) {
                    is ProcessingProgress.Cancelled -> { cancelProcessing() }
                    is ProcessingProgress.Completed -> {
                        // Inside this block, this@with is the view model's edit data, which goes
                        // into the EditFragment arguments below.
                        with(viewModel.editData) {
                            when(toonAppData.editType) {
                                // Only these four edit types send an open event; any other type
                                // sends none.
                                EditType.Def -> { AnalyticsEventBox.sendEvent("defEditOpen") }
                                EditType.Crctr -> { AnalyticsEventBox.sendEvent("crctrEditOpen") }
                                EditType.Pp -> { AnalyticsEventBox.sendEvent("ppEditOpen") }
                                EditType.Animal -> { AnalyticsEventBox.sendEvent("animalEditOpen") }
                                else -> {}
                            }
                            (parentFragment as ToonAppFragment).run {
                                val editFragment = EditFragment().apply {
                                    arguments = Bundle().apply {
                                        putParcelable("EditFragmentBundle", this@with)
                                    }
                                }
                                // This is the parent's child fragment manager, so the edit screen
                                // replaces whatever fills that container; commitAllowingStateLoss
                                // lets the swap go ahead even after the activity has saved its
                                // state.
                                childFragmentManager
                                    .beginTransaction()
                                    .replace(
                                        R.id.toonAppFrgContainer,
                                        editFragment,
                                        createFragmentTag(editFragment)
                                    )
                                    .commitAllowingStateLoss()
                            }
                        }
                    }
                    is ProcessingProgress.Failed -> {
                        val errorData = ErrorDialogFragmentData(processingProgress.throwable)
                        val errorDialog = ErrorDialog()
                        errorDialog.arguments = Bundle().apply {
                            putParcelable("ErrorDialogFragmentBundle", errorData)
                        }
                        // Only one dialog tagged ErrorDialog is shown, so a Failed state delivered
                        // again, such as after the view is recreated, does not stack dialogs.
                        if (childFragmentManager.findFragmentByTag("ErrorDialog") == null) {
                            errorDialog.show(childFragmentManager, "ErrorDialog")
                        }
                    }
                    is ProcessingProgress.Loading -> { }
                }// @formatter:on
            }
        }
    }

    /**
     * Disabling the callback lets later back presses pass to other handlers. When the fragment is
     * detached, activity is null and no result is posted; otherwise a listener for
     * "CartoonLibResultHelper" on the activity's manager receives the Cancel.
     */
    private fun cancelProcessing() {
        backPressCallback?.isEnabled = false
        val cancelled = CartoonlibResultData.Cancel()
        activity?.supportFragmentManager?.let { fragmentManager ->
            val result = Bundle().apply {
                putParcelable("CartoonLibResultHelper", cancelled)
            }
            fragmentManager.setFragmentResult("CartoonLibResultHelper", result)
        }
    }

    companion object {

        /**
         * Key under which the arguments must hold the ToonAppData.
         */
        private const val BUNDLE_KEY = "ProcessingFragmentBundle"
    }
}
