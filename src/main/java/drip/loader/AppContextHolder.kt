/*
 * Holds a Context so it can be passed around as one value.
 */
package drip.loader

import android.content.Context

class AppContextHolder(val context: Context)
