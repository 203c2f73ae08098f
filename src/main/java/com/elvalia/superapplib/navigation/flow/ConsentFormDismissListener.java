/*
 * Implements the UMP consent form dismissal callback with an empty body, so every dismissal and
 * any FormError are ignored.
 */
package com.elvalia.superapplib.navigation.flow;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed(FormError formError) {
    }
}
