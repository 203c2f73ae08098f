/*
 * Keeps the Context it is given and exposes it as context.
 */
package homepage.theme

import android.content.Context

class TemplateThemeHelper(appContext: Context) {
    val context: Context = appContext
}
