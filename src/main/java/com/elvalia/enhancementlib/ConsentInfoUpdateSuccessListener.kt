package com.elvalia.enhancementlib

import android.app.Activity
import com.elvalia.superapplib.navigation.flow.ConsentFormDismissListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * After a consent information update, shows the consent form where consent is still required.
 */
class ConsentInfoUpdateSuccessListener(
    private val activity: Activity
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormDismissListener())
    }
}
