/*
 * Lists the onboarding choices for a subscription launch; only DONT_ONBOARD exists.
 */
package com.elvalia.billinguilib.fragment

enum class OnBoardingStrategy {
    DONT_ONBOARD
}
