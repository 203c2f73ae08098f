package subscription

import android.content.Context
import pro.AppProChecker

/**
 * Whether the user has the pro subscription (AppProChecker's answer for this context).
 */
fun Context.isPro(): Boolean = AppProChecker.isAppPro(this)
