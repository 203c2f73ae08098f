/*
 * Holds a Context; the watermark task loads resources through it.
 */
package com.elvalia.superapplib.ui.share

import android.content.Context

class AppContextHolder(appContext: Context) {
    val context = appContext
}
