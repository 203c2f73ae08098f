/*
 * Keeps the application context of the given context, not the context itself, together with its
 * AssetManager.
 */
package texture

import android.content.Context
import android.content.res.AssetManager

class AssetContext(context: Context) {

    val applicationContext = context.applicationContext

    val assetManager: AssetManager? = applicationContext.assets
}
