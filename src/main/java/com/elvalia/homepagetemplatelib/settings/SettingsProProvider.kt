/*
 * Wraps the pro-status flow, created once per provider from the context.
 */
package com.elvalia.homepagetemplatelib.settings

import android.content.Context
import pro.AppProChecker

class SettingsProProvider(appContext: Context) {

    val isAppProAsFlow = AppProChecker.isAppProAsFlow(appContext)
}
