// Stand-in for Google's User Messaging Platform (com.google.android.ump, not on Maven Central):
// the consent information of this device. An update answers at once that no consent form is
// required here, so the app's consent flow runs to its end without a form.
package com.google.android.ump

import android.app.Activity

class ConsentInformation internal constructor() {

    /** NOT_REQUIRED once an update has run, UNKNOWN before. */
    var consentStatus: Int = ConsentStatus.UNKNOWN
        private set

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onConsentInfoUpdateSuccessListener: OnConsentInfoUpdateSuccessListener,
        onConsentInfoUpdateFailureListener: OnConsentInfoUpdateFailureListener
    ) {
        consentStatus = ConsentStatus.NOT_REQUIRED
        onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess()
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}
