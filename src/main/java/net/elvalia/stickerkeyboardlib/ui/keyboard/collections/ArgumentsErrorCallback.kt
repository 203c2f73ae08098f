/*
 * Swallows errors from the collection stream, leaving the view state unchanged.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

object ArgumentsErrorCallback : (Throwable) -> Unit {

  override fun invoke(throwable: Throwable) {
    // Errors are ignored
  }
}
