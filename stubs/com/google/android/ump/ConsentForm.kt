// Stand-in for Google's User Messaging Platform (com.google.android.ump, not on Maven Central):
// the consent form's dismissal callback.
package com.google.android.ump

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}
