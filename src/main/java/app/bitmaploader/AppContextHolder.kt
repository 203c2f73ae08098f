/*
 * Wraps one Context in a read-only property so it can be passed around.
 */
package app.bitmaploader

import android.content.Context

class AppContextHolder(val context: Context)
