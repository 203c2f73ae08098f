// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (the SDK is not on Maven Central).
// DynamicLinkCallback parses the link of a pending link handed to it; this stand-in holds the link
// it was made with.
package com.google.firebase.dynamiclinks

import android.net.Uri

class PendingDynamicLinkData(val link: Uri?)
