package com.elvalia.portraitlib.util.onboarding

import android.content.Context
import android.content.SharedPreferences

class OnboardingPrefs(val context: Context) {

    /**
     * Private file holding the onboarding-seen flags that the gesture view writes.
     */
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("portrait_onboard", Context.MODE_PRIVATE)
}
