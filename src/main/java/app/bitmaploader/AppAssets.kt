/*
 * Exposes the application context derived from the given context, plus its asset manager.
 */
package app.bitmaploader

import android.content.Context

class AppAssets(context: Context) {

    val applicationContext = context.applicationContext
    val assets = applicationContext.assets

}
