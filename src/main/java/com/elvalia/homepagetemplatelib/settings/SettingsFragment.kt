/*
 * Builds the view model in onCreate, then in onViewCreated wires click listeners on the back icon,
 * the manage-subscription and share rows, the pro card and its try-now button, and renders each
 * observed state into the version text and the pro card's visibility. handleDeepLink sends a
 * result out, and setResultListener is how the host receives it. Both sides must use the same
 * request key for the result to arrive. The state observer reads viewModel, so onCreate must have
 * run before onViewCreated.
 */
package com.elvalia.homepagetemplatelib.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.facecroplib.FragmentClickListener
import com.elvalia.gallerylib.ui.ActionClickListener
import com.elvalia.gallerylib.ui.AlternateActionClickListener
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.ResourceIds

/**
 * Settings screen: close, the pro card for users who are not pro, manage subscription, share the
 * app and the app version. Deep links it hands back go out as fragment results under the request
 * key from its arguments.
 */
class SettingsFragment : Fragment() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model's initializer reads the application from the creation extras.
        val extras = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
        }
        // Scoped to this fragment's own viewModelStore, so the model lasts as long as the fragment
        // and outlives configuration changes.
        viewModel = ViewModelProvider(
            viewModelStore,
            ViewModelProvider.Factory.from(SettingsViewModel.FACTORY),
            extras
        )[SettingsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.hpt_fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root view must be focusable in touch mode and hold focus, or key events such as back
        // never reach BackKeyListener.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(BackKeyListener(this))

        view.findViewById<View>(ResourceIds.imageViewBack)
            .setOnClickListener(SettingsActionClickListener(this, 0))
        view.findViewById<View>(ResourceIds.layoutSettingsItemManageSubscription)
            .setOnClickListener(SettingsRowClickListener(this, 0))
        view.findViewById<View>(ResourceIds.layoutSettingsItemShare)
            .setOnClickListener(FragmentClickListener(this, 1))
        view.findViewById<View>(ResourceIds.layoutProCard)
            .setOnClickListener(ActionClickListener(this, 1))
        view.findViewById<View>(ResourceIds.textViewTryNow)
            .setOnClickListener(AlternateActionClickListener(this, 1))

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so no
        // update touches a stale view.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            view.findViewById<TextView>(ResourceIds.textViewAppVersion).text =
                getString(R.string.app_version, state.versionCode.toString())
            // The pro card offers the subscription, so a pro user does not see it.
            view.findViewById<View>(ResourceIds.layoutProCard).visibility =
                if (state.isUserPro) View.GONE else View.VISIBLE
        }
    }

    /**
     * Hands the deep link to the host under this fragment's request key.
     */
    fun handleDeepLink(deepLinkResult: DeepLinkResult) {
        // Without a request key the deep link is dropped silently; requireArguments throws if the
        // fragment has no arguments at all.
        val requestKey = requireArguments().getString(KEY_REQUEST) ?: return
        setFragmentResult(
            requestKey,
            Bundle().apply {
                putParcelable(KEY_RESULT, SettingsFragmentResult.Deeplink(deepLinkResult))
            }
        )
    }

    companion object {
        /**
         * Both keys are shared by handleDeepLink and setResultListener; changing one side alone
         * breaks delivery.
         */
        private const val KEY_REQUEST = "SETTINGS_FRAGMENT_BUNDLE_REQUEST_KEY"
        private const val KEY_RESULT = "SETTINGS_FRAGMENT_RESULT_BUNDLE_KEY"

        fun setResultListener(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultListener: (SettingsFragmentResult) -> Unit
        ) {
            // One listener per request key; registering again replaces it. A bundle without a
            // SettingsFragmentResult under KEY_RESULT yields null, and resultListener is not
            // called.
            fragmentManager.setFragmentResultListener(
                requestKey,
                lifecycleOwner,
                FragmentResultListener { _, bundle ->
                    bundle.getParcelable<SettingsFragmentResult>(KEY_RESULT)?.let(resultListener)
                }
            )
        }
    }
}
