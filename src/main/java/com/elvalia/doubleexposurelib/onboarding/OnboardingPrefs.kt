/*
 * Opens the private SharedPreferences file where the gesture view stores its onboarding-seen flag.
 */
package com.elvalia.doubleexposurelib.onboarding

import android.content.Context
import android.content.SharedPreferences

class OnboardingPrefs(val context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences("double_exposure_onboard", Context.MODE_PRIVATE)
}
