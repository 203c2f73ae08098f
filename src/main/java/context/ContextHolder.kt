/*
 * Wraps a Context so it can be passed around as one value.
 */
package context

import android.content.Context

class ContextHolder(
    val context: Context
)
