/*
 * Opens the private preferences file image_poster_onboard, where the gesture view records that the
 * poster hint was seen.
 */
package com.elvalia.imageposterlib.onboarding

import android.content.Context
import android.content.SharedPreferences

class OnboardingPrefs(val context: Context) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("image_poster_onboard", Context.MODE_PRIVATE)
}
