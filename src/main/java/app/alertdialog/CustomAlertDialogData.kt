/*
 * Holds the optional text and icon values for the alert dialog; every field defaults to null.
 */
package app.alertdialog

data class CustomAlertDialogData(
    val title: String? = null,
    val subTitle: String? = null,
    val positiveButton: String? = null,
    val negativeButton: String? = null,
    val icon: Int? = null
) {
    /**
     * Overridden so the printed name carries a different prefix than the class name.
     */
    override fun toString(): String =
        "AiTemplateLibCustomAlertDialogData(title=$title, subTitle=$subTitle, positiveButton=$positiveButton, " +
            "negativeButton=$negativeButton, icon=$icon)"
}
