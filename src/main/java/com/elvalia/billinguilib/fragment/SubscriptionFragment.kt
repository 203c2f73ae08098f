/*
 * Shows a subscription screen that stacks on top of whatever occupies a container and hosts a
 * purchase flow as a child fragment. Launcher.show packs the config and a result key into
 * arguments, hides the current fragment and adds this one to the back stack. onCreate reads the
 * config back, and onActivityCreated copies it into SubscriptionArgs before adding
 * PurchaseFragment. A completed purchase posts an empty fragment result under the request key and
 * pops the activity's back stack.
 */
package com.elvalia.billinguilib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import args.SubscriptionArgs
import app.backkey.BackKeyListener
import app.ui.databinding2.FrameLayoutBinding
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragment
import com.elvalia.billinguilib.R

class SubscriptionFragment : Fragment(), PurchaseFragment.Listener {

    companion object {

        const val DEFAULT_VALUE = 0

        private const val KEY_SUBSCRIPTION_CONFIG = "KEY_SUBSCRIPTION_CONFIG"
        private const val KEY_SUBSCRIPTION_REQUEST_KEY = "KEY_SUBSCRIPTION_REQUEST_KEY"
        private const val SUBSCRIPTION_REQUEST_KEY = "SubscriptionFragmentResult"
        private const val SUBSCRIPTION_FRAGMENT_TAG_NEW = "SubscriptionFragmentTagNew"

    }

    /**
     * Set in onCreate and read in onActivityCreated, which runs later.
     */
    private var subscriptionConfig: SubscriptionConfig? = null
    private var binding: FrameLayoutBinding? = null


    object Launcher {

        fun show(
            fragmentManager: FragmentManager,
            containerId: Int,
            subscriptionConfig: SubscriptionConfig
        ) {

            // The current fragment is hidden rather than replaced, so popping this entry shows it
            // again.
            val fragmentCurrent = fragmentManager.findFragmentById(containerId)

            // The same constant is both the fragment tag and the back-stack entry name, so
            // repeated calls add entries with identical names.
            val fragmentTag = SUBSCRIPTION_FRAGMENT_TAG_NEW
            val subscriptionFragment = SubscriptionFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(KEY_SUBSCRIPTION_CONFIG, subscriptionConfig)
                // finishWithResult reads this key back and falls back to the same constant if
                // arguments are absent.
                bundle.putString(KEY_SUBSCRIPTION_REQUEST_KEY, SUBSCRIPTION_REQUEST_KEY)
                this.arguments = bundle
            }

            val beginTransaction = fragmentManager
                .beginTransaction()

            fragmentCurrent?.let {
                beginTransaction.hide(it)
            }

            beginTransaction
                .add(containerId, subscriptionFragment, fragmentTag)
                .addToBackStack(fragmentTag)
                .commitAllowingStateLoss()

        }
    }

    /**
     * Listener callback for a finished purchase; it closes this screen with a result.
     */
    override fun onPurchased() {
        finishWithResult()
    }

    internal fun finishWithResult() {
        val key = arguments?.getString(KEY_SUBSCRIPTION_REQUEST_KEY) ?: SUBSCRIPTION_REQUEST_KEY
        // The result bundle is empty, so listeners learn only that the key fired.
        setFragmentResult(key, Bundle())
        try {
            // Pops the activity-level stack, removing the entry Launcher added; any exception from
            // the pop is discarded.
            activity?.supportFragmentManager?.popBackStackImmediate()
        } catch (ignore: Exception) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs only on first creation, since after recreation the child fragment manager restores
        // its own children, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            // The !! throws if the arguments carried no config; SubscriptionArgs is filled before
            // PurchaseFragment is created.
            SubscriptionArgs.subscriptionLaunchType = subscriptionConfig!!.subscriptionLaunchType
            SubscriptionArgs.itemId = subscriptionConfig!!.itemId
            val fragment = PurchaseFragment()
            childFragmentManager
                .beginTransaction()
                .replace(R.id.containerSubscription, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscriptionConfig = arguments?.getParcelable(KEY_SUBSCRIPTION_CONFIG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_subscription,
            container,
            false,
            null,
        )

        // The root takes focus so its key listener receives back-key events.
        binding!!.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(BackKeyListener(this@SubscriptionFragment, 0))
        }

        return binding!!.root
    }

}
