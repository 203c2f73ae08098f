/*
 * Runs the app's onboarding: start shows a survey when SurveyFragment.shouldShow allows it,
 * otherwise it goes straight to a home page, and the survey's result leads either to the home page
 * or to a paywall. initialize wires the flow by registering fragment result listeners on the
 * activity's fragment manager, and each listener's request key must match the key placed in the
 * request built by navigateToHomePage or navigateToPaywall. Call initialize before start so that
 * results posted by the shown fragments find a listener. All navigation runs in coroutines on the
 * activity's lifecycleScope, and the paywall path shares lazily created singleton providers.
 */
package com.elvalia.superapplib.navigation.flow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.elvalia.deeplinklib.DeepLinkManager
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.enhancementlib.ConsentInfoUpdateSuccessListener
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentRequest
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentResult
import com.elvalia.homepagetemplatelib.ResultListenerAdapter
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.superapplib.AppResourceIds
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentRequest
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentResult
import com.elvalia.superapplib.ui.paywall.cover.PaywallCoverImageProvider
import com.elvalia.superapplib.ui.paywall.segment.UserSegmentProvider
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import com.elvalia.surveylib.ui.result.SurveyLibResultListener
import kotlinx.coroutines.launch
import navigation.FragmentNavigator
import pro.AppProChecker

/**
 * Has no fields. Calling initialize again on the same activity replaces the listeners already
 * registered under the same request keys.
 */
class OnBoardingFlow {

    fun initialize(
        activity: AppCompatActivity,
        onDeepLinkResult: (DeepLinkResult) -> Unit,
    ) {
        // Because the activity is the lifecycle owner, results are delivered only while it is at
        // least STARTED, and the listener is removed when the activity is destroyed.
        activity.supportFragmentManager.setFragmentResultListener(
            "SurveyLibResultHelper",
            activity,
            SurveyLibResultListener { data: SurveyLibResultData ->
                when (data) {
                    is SurveyLibResultData.Exit -> {
                        // Exit ends onboarding by closing the whole activity, not just the survey.
                        activity.finish()
                    }

                    is SurveyLibResultData.Paywall -> {
                        // Pro status is read when the survey result arrives. Pro users skip the
                        // paywall and go straight to the home page.
                        val isPro = AppProChecker.isAppPro()
                        if (isPro) {
                            navigateToHomePage(activity)
                        } else {
                            navigateToPaywall(activity)
                        }
                    }
                }
            }
        )

        activity.supportFragmentManager.setFragmentResultListener(
            "onboarding_flow_homepage",
            activity,
            ResultListenerAdapter { any ->
                val result = any as HomePageTemplateFragmentResult
                // The unchecked cast above throws ClassCastException if anything other than a
                // HomePageTemplateFragmentResult arrives under this key. Media results are
                // deliberately ignored.
                when (result) {
                    is HomePageTemplateFragmentResult.Media -> Unit
                    is HomePageTemplateFragmentResult.DeepLink -> {
                        // Double-checked creation of the shared deep link parser
                        var deepLink = DeepLinkManager.instance
                        if (deepLink == null) {
                            synchronized(DeepLinkManager) {
                                deepLink = DeepLinkManager.instance
                                if (deepLink == null) {
                                    deepLink = DeepLinkManager()
                                    DeepLinkManager.instance = deepLink
                                }
                            }
                        }
                        // The non-null assertion holds because every branch above leaves a
                        // non-null instance. parseDeepLink may return null, and in that case
                        // onDeepLinkResult is not called.
                        val deepLinkResult =
                            deepLink!!.parseDeepLink(deepLink = result.deeplink)
                        deepLinkResult?.let(onDeepLinkResult)
                    }
                }
            }
        )

        // This key must equal the request key passed in the SuperAppPaywallFragmentRequest built
        // in navigateToPaywall, or purchase and cancel results are never received.
        SuperAppPaywallFragment.setResultListener(
            requestKey = "onboarding_flow_paywall",
            fragmentManager = activity.supportFragmentManager,
            lifecycleOwner = activity
        ) { superAppPaywallFragmentResult ->
            when (superAppPaywallFragmentResult) {
                is SuperAppPaywallFragmentResult.PurchaseCompleted,
                is SuperAppPaywallFragmentResult.SubscriptionRestored,
                is SuperAppPaywallFragmentResult.CancelClicked -> {
                    // Purchase, restore and cancel all lead home. The top back stack entry is
                    // popped before the home page is shown. Any other result type matches no
                    // branch and does nothing.
                    activity.supportFragmentManager.popBackStack()
                    navigateToHomePage(activity)
                }
            }
        }

        // The reminder paywall's result content is not inspected. Every result pops the top back
        // stack entry and shows the home page.
        ReminderPaywallFragment.setResultListener(
            requestKey = "reviewer_onboarding_flow_paywall",
            fragmentManager = activity.supportFragmentManager,
            lifecycleOwner = activity
        ) { result ->
            activity.supportFragmentManager.popBackStack()
            navigateToHomePage(activity)
        }
    }

    /**
     * The survey check runs inside the coroutine, so the choice between survey and home page
     * happens asynchronously after start returns.
     */
    fun start(activity: AppCompatActivity) {
        activity.lifecycleScope.launch {
            val shouldShow = SurveyFragment.shouldShow(activity)
            if (shouldShow) {
                FragmentNavigator.showFragment(
                    activity.supportFragmentManager,
                    SurveyFragment()
                )
            } else {
                navigateToHomePage(activity)
            }
        }
    }

    /**
     * The request key matches the listener registered in initialize, which is how deep link taps
     * on the home page reach onDeepLinkResult.
     */
    private fun navigateToHomePage(activity: AppCompatActivity) {
        activity.lifecycleScope.launch {
            val fragmentRequest = HomePageTemplateFragmentRequest(
                "onboarding_flow_homepage",
                AppResourceIds.homepage_template_local_default
            )

            val fragment: Fragment = HomePageTemplateFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("KEY_HPT_FRAGMENT_REQUEST", fragmentRequest)
            }
            FragmentNavigator.showFragment(activity.supportFragmentManager, fragment)

            // Consent information is requested only after the home page has been shown. Because
            // the failure callback is empty, update errors are dropped silently.
            val consentRequestParameters = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(
                activity,
                consentRequestParameters,
                ConsentInfoUpdateSuccessListener(activity),
                { }
            )
        }
    }

    private fun navigateToPaywall(activity: AppCompatActivity) {
        activity.lifecycleScope.launch {
            // Pro status is read again at launch time. If it is now pro, the reminder paywall is
            // shown under the key handled by its listener in initialize, and the early return
            // skips the main paywall.
            if (AppProChecker.isAppPro()) {
                val fragmentRequest = ReminderPaywallFragmentRequest(
                    requestKey = "reviewer_onboarding_flow_paywall",
                    source = "onboarding"
                )

                FragmentNavigator.add(
                    activity.supportFragmentManager,
                    ReminderPaywallFragment.newInstance(fragmentRequest)
                )
                return@launch
            }

            // Lazily creates the shared providers before use
            val applicationContext = activity.applicationContext
            // Builds the provider chain in dependency order: survey data source, then user segment
            // provider, then cover image provider. Each instance is created only if it is still
            // null, so existing singletons are reused.
            if (PaywallCoverImageProvider.instance == null) {
                if (UserSegmentProvider.instance == null) {
                    if (SurveyDataSourceHolder.instance == null) {
                        SurveyDataSourceHolder.instance =
                            SurveyDataSourceHolder(applicationContext.applicationContext)
                    }
                    UserSegmentProvider.instance =
                        UserSegmentProvider(SurveyDataSourceHolder.instance!!)
                }
                PaywallCoverImageProvider.instance =
                    PaywallCoverImageProvider(UserSegmentProvider.instance!!)
            }
            val paywallCoverImageProvider = PaywallCoverImageProvider.instance!!
            val paywallCoverImageData = paywallCoverImageProvider.getCoverImageData()

            val segmentContext = activity.applicationContext
            // This repeated check covers the case where the cover provider already existed but the
            // user segment provider did not. In that case the block above is skipped entirely.
            if (UserSegmentProvider.instance == null) {
                if (SurveyDataSourceHolder.instance == null) {
                    SurveyDataSourceHolder.instance =
                        SurveyDataSourceHolder(segmentContext.applicationContext)
                }
                UserSegmentProvider.instance =
                    UserSegmentProvider(SurveyDataSourceHolder.instance!!)
            }
            val userSegment = UserSegmentProvider.instance!!.getUserSegment()

            // The sixth argument is the request key that ties this paywall's results to the
            // listener registered in initialize.
            val superAppPaywallFragmentRequest = SuperAppPaywallFragmentRequest(
                "default",
                "onboarding",
                "",
                "",
                "",
                "onboarding_flow_paywall",
                paywallCoverImageData,
                userSegment
            )

            FragmentNavigator.add(
                activity.supportFragmentManager,
                SuperAppPaywallFragment.newInstance(
                    superAppPaywallFragmentRequest
                )
            )
        }
    }
}
