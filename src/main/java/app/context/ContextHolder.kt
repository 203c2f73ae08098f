/*
 * Keeps one Android Context reachable through a read-only property.
 */
package app.context

import android.content.Context

class ContextHolder(context: Context) {

    val context: Context = context
}
