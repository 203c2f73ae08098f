package com.elvalia.deeplinklib

import android.content.Intent
import android.net.Uri
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

/**
 * Dynamic link callback for deep link result.
 *
 * @property deepLinkManager internal deep link handler.
 * @property deepLinkResultListener deep link result.
 * @property intent which has deep link.
 */
class DynamicLinkCallback(
    private val deepLinkManager: DeepLinkManager,
    private val deepLinkResultListener: (DeepLinkResult?) -> Unit,
    private val intent: Intent
) : Function1<PendingDynamicLinkData?, Unit> {

    /**
     * With no pending link and no notification extra, the listener is never called.
     */
    override fun invoke(pendingDynamicLink: PendingDynamicLinkData?) {
        if (pendingDynamicLink != null) {
            val deepLinkResult = deepLinkManager.parseDeepLink((pendingDynamicLink.link ?: Uri.EMPTY).toString())
            deepLinkResultListener(deepLinkResult)
        } else {
            if (intent.hasExtra("notificationDeepLink")) {
                val deepLink = intent.extras?.getString("notificationDeepLink") ?: ""
                val deepLinkResult = deepLinkManager.parseDeepLink(deepLink)
                // The extra is removed after reading, so a later call with the same intent does
                // not handle the same link again.
                intent.removeExtra("notificationDeepLink")
                deepLinkResultListener(deepLinkResult)
            }
        }
    }
}
