package com.elvalia.superapplib.navigation.flow

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.superapplib.ui.main.SuperAppMainActivity
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentRequest
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentResult
import com.elvalia.superapplib.ui.paywall.segment.UserSegmentProvider
import com.elvalia.surveylib.ui.SurveyDataSourceHolder

import pro.AppProChecker
import navigation.FragmentNavigator

import kotlinx.coroutines.launch

/**
 * Flow helper for the subscription purchase flow.
 *
 * It decides which paywall to show and reacts to results coming back *from* the purchase
 * screens.
 */
object SubscriptionFlow {

    /**
     * Opens a paywall. When [AppProChecker.isAppPro] is true this shows the reminder-style
     * paywall; otherwise it fetches the user's segment and shows the super app paywall
     * for that segment.
     *
     * @param source Tag describing where the purchase was triggered from.
     */
    fun start(activity: SuperAppMainActivity, source: String) {
        // Runs in the activity's lifecycle scope, so nothing is shown if the activity is destroyed
        // first.
        activity.lifecycleScope.launch {
            // Pro users get the reminder paywall. Its request key must match the one observed in
            // observePaywallResults, or its results are never handled.
            val fragment: Fragment = if (AppProChecker.isAppPro()) {
                ReminderPaywallFragment.newInstance(
                    ReminderPaywallFragmentRequest(
                        "reviewer_subscription_flow_paywall_fragment",
                        source,
                    )
                )
            } else {
                val applicationContext = activity.applicationContext
                // Lazily creates the shared user segment provider.
                if (UserSegmentProvider.instance == null) {
                    // The provider needs the survey holder, so the holder is created first. Both
                    // are created once and then reused.
                    if (SurveyDataSourceHolder.instance == null) {
                        // Uses the application context so the shared holder doesn't keep a
                        // reference to the activity.
                        SurveyDataSourceHolder.instance =
                            SurveyDataSourceHolder(applicationContext.applicationContext)
                    }
                    // The holder is non-null here, because it was created just above if it was
                    // missing.
                    UserSegmentProvider.instance = UserSegmentProvider(SurveyDataSourceHolder.instance!!)
                }
                val userSegment = UserSegmentProvider.instance!!
                    .getUserSegment()
                // The arguments are source first and then request key, the reverse of the reminder
                // request. The key must equal the one observed in observePaywallResults.
                SuperAppPaywallFragment.newInstance(
                    SuperAppPaywallFragmentRequest(
                        source,
                        "subscription_flow_paywall_fragment",
                        userSegment,
                    )
                )
            }
            // The replace happens only after the user segment is known, so the paywall always has
            // one.
            FragmentNavigator.replace(
                activity.supportFragmentManager,
                fragment,
            )
        }
    }

    /**
     * Observes results from the subscription paywall fragments. The super app paywall is
     * closed on cancel, purchase completed, or subscription restored; the reminder paywall
     * is closed on any result.
     */
    fun observePaywallResults(
        activity: AppCompatActivity,
        onDeepLinkResult: (DeepLinkResult) -> Unit
    ) {
        // The paywall is popped only for these three results; any other result leaves it open.
        // Each pop assumes the paywall is the top back stack entry.
        SuperAppPaywallFragment.setResultListener(
            requestKey = "subscription_flow_paywall_fragment",
            fragmentManager = activity.supportFragmentManager,
            lifecycleOwner = activity
        ) {
            if (it is SuperAppPaywallFragmentResult.CancelClicked) {
                activity.supportFragmentManager.popBackStack()
            } else if (it is SuperAppPaywallFragmentResult.PurchaseCompleted) {
                activity.supportFragmentManager.popBackStack()
            } else if (it is SuperAppPaywallFragmentResult.SubscriptionRestored) {
                activity.supportFragmentManager.popBackStack()
            }
        }

        // Every reminder paywall result closes it, with no check of the result type.
        ReminderPaywallFragment.setResultListener(
            requestKey = "reviewer_subscription_flow_paywall_fragment",
            fragmentManager = activity.supportFragmentManager,
            lifecycleOwner = activity
        ) {
            activity.supportFragmentManager.popBackStack()
        }
    }
}
