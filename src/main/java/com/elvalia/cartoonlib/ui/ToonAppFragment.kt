package com.elvalia.cartoonlib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.elvalia.cartoonlib.R
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import com.elvalia.cartoonlib.ui.process.ProcessingFragment

/**
 * The cartoon screens' host: opens with the cropped face's ToonAppData under
 * "ToonAppFragmentBundle" and shows the processing screen in its container; processing then
 * replaces itself with the edit screen, and the eraser opens over that. The screens post their
 * result (cancel, paywall, save) on the activity's fragment manager.
 */
class ToonAppFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.cartoonlib_fragment_toon_app, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated host gets its child screens back from the child manager.
        if (savedInstanceState != null) return
        val toonAppData = requireArguments().getParcelable<ToonAppData>(BUNDLE_KEY)!!
        val processingFragment = ProcessingFragment().apply {
            arguments = Bundle().apply { putParcelable("ProcessingFragmentBundle", toonAppData) }
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.toonAppFrgContainer, processingFragment, createFragmentTag(processingFragment))
            .commit()
    }

    /**
     * The tag a child screen is added under: its class name.
     */
    fun createFragmentTag(fragment: Fragment): String = fragment.javaClass.name

    companion object {
        private const val BUNDLE_KEY = "ToonAppFragmentBundle"
        private const val RESULT_KEY = "CartoonLibResultHelper"

        /**
         * Tells [listener] each result the cartoon screens post on [fragmentManager] while
         * [lifecycleOwner] is started.
         */
        fun setResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            listener: (CartoonlibResultData) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(RESULT_KEY, lifecycleOwner) { _, bundle ->
                bundle.getParcelable<CartoonlibResultData>(RESULT_KEY)?.let(listener)
            }
        }
    }
}
