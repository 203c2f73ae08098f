/*
 * Keeps the Android Context given at construction, exposed as a read-only property.
 */
package app.context3

import android.content.Context

class AppContextHolder(val context: Context)
