/*
 * Shows a themed tutorial dialog that plays a drawable through Glide and closes once the "got it"
 * text is tapped. The view model comes from a factory whose initializer needs the application from
 * the creation extras, so defaultViewModelCreationExtras must supply it before onCreate asks the
 * provider. A tap launches a coroutine in the view model scope that first stores the flag in the
 * data store and then sets the state to Completed. The state observer reacts to Completed by
 * dismissing the dialog.
 */
package com.elvalia.eraserlib.dialog.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.elvalia.eraserlib.EraserLibDrawables
import com.elvalia.eraserlib.EraserLibLayouts
import com.elvalia.eraserlib.EraserLibStyles
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialState.Completed
import ui.layout.TutorialBinding
import kotlinx.coroutines.launch

class EraserTutorialDialog : DialogFragment() {

    lateinit var tutorialViewModel: EraserTutorialViewModel

    /**
     * The view model's initializer reads the application from the creation extras, which this
     * fragment library version leaves empty; it is given here.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle must run before super.onCreate and before the dialog is built. Style 0 is
        // DialogFragment.STYLE_NORMAL, so only the library theme changes the look.
        setStyle(ZERO, EraserLibStyles.EraserLibDialogTheme)
        super.onCreate(savedInstanceState)

        val factory = viewModelFactory {
            addInitializer(
                EraserTutorialViewModel::class,
                EraserTutorialViewModelInitializer
            )
        }
        // The provider keys the instance to this fragment, so a configuration change gets the same
        // view model back instead of running the initializer again.
        tutorialViewModel = ViewModelProvider(this, factory)[EraserTutorialViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TutorialBinding.bind(
            inflater.inflate(EraserLibLayouts.eraserlib_dialog_tutorial, container, false)
        ).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = TutorialBinding.bind(view)
        binding.run {
            gotItText.setOnClickListener {
                with(tutorialViewModel.viewModelScope) {
                    launch {
                        // The edit is awaited before the state changes, so the flag is stored
                        // before the dismissal is triggered.
                        tutorialViewModel.tutorialDataSource.dataStore.edit(OnGotItClickedEdit())
                        tutorialViewModel.mutableState.value = Completed
                    }
                }
            }
        }
        tutorialViewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is Completed) {
                dismissAllowingStateLoss()
            }
        }
        Glide.with(this)
            .load(EraserLibDrawables.eraserlib_tutorial_video)
            .into(binding.image)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // An IllegalStateException from showing, such as one thrown after the host has saved
            // its state, is swallowed, and the dialog is then not shown.
            super.show(manager, tag)
        } catch (ignore: IllegalStateException) {
        }
    }

    companion object {
        private const val ZERO = 0
    }
}
