package app.bitmap3

import android.content.Context

/**
 * Holds the context used for portrait loading.
 *
 * @property context
 */
class ContextHolder(
    val context: Context
)
