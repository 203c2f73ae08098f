/*
 * Holds the context exactly as given, unlike AssetProvider, which keeps the application context.
 */
package app.background.loader

import android.content.Context

class ContextHolder(
    val context: Context
)
