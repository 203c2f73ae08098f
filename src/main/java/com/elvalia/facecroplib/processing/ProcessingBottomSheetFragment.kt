/*
 * Shows processing progress in a bottom sheet by relaying the states the parent fragment posts to
 * a ProcessingController this fragment owns. onViewCreated wires the controller's callbacks to the
 * data-binding model and to dismissal. onActivityCreated then observes the shared
 * FaceCropViewModel and hands each state to the controller. onDestroyView resets the controller
 * and clears most callbacks so the destroyed view is not touched.
 */
package com.elvalia.facecroplib.processing

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import activitybinding.FragmentViewBindingDelegate
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.facecroplib.ProcessingState
import com.elvalia.facecroplib.FaceCropViewModel
import com.elvalia.facecroplib.ProcessingController
import com.elvalia.facecroplib.ProcessingEvent
import com.elvalia.facecroplib.R
import app.facecrop.binding.TiledProgressBinding as FragmentProcessingBottomSheetBinding

internal class ProcessingBottomSheetFragment(
) : BottomSheetDialogFragment() {


    companion object

    /**
     * Lives as long as the fragment, so it outlives each view and its callbacks must be rebound
     * with every new view.
     */
    private val processor: ProcessingController = ProcessingController()

    /**
     * Custom binding.
     */
    private val binding by FragmentViewBindingDelegate<FragmentProcessingBottomSheetBinding>(R.layout.fragment_processing_bottom_sheet)

    override fun getTheme(): Int {
        return R.style.LyrebirdBottomDialogTheme
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to requireParentFragment shares the ViewModel with the parent that posts states;
        // it throws when there is no parent fragment.
        val faceCropViewModel = ViewModelProvider(
            requireParentFragment(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(FaceCropViewModel::class.java)

        // Tied to viewLifecycleOwner, so updates stop with the view; onActivityCreated runs after
        // onViewCreated, so the callbacks already exist.
        faceCropViewModel.processingLiveData.observe(viewLifecycleOwner) {
            when (it.state) {

                /**
                 * Resets the processor and starts posting progress updates.
                 */
                is ProcessingState.Idle -> {
                    processor.reset()
                    processor.handler.post(processor.runnable)
                }

                is ProcessingState.Success -> {
                    // Success, Error and Cancelled are passed to the controller unchanged.
                    processor.process(it.state)
                }

                is ProcessingState.Error -> {
                    processor.process(it.state)
                }

                is ProcessingState.Cancelled -> {
                    processor.process(it.state)
                }

                is ProcessingState.Completed -> {
                    // Completed only sets the flag here; it does not call process or dismiss
                    // itself.
                    processor.isFinished = true
                }

                else -> Unit
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the style from getTheme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The delegate inflates the layout, so the supplied inflater is not used.
        return binding.root
    }

    override fun onDestroyView() {
        // Runs before super so the callbacks stop referencing the binding of the view being
        // destroyed.
        processor.reset()
        processor.onProgress = null
        processor.onFail = null
        processor.onCompleted = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // executePendingBindings applies the new model at once instead of on the next frame.
        processor.onProgress = {
            binding.setProgressModel(ProcessingEvent(
                ProcessingState.Progress(it)
            ))
            binding.executePendingBindings()
        }

        processor.onFail = {
            binding.setProgressModel(ProcessingEvent(it))
            binding.executePendingBindings()
        }


        // dismissAllowingStateLoss avoids an exception when state is already saved.
        processor.onCompleted = {
            binding.setProgressModel(ProcessingEvent(ProcessingState.Completed))
            binding.executePendingBindings()
            dismissAllowingStateLoss()
        }

        processor.onCancelled = {
            dismissAllowingStateLoss()
        }

        binding.cancelButton.setOnClickListener {
            // The cancel button dismisses directly without telling the controller.
            dismiss()
        }
    }
}
