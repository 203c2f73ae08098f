/*
 * Runnable wrapper that calls c() on the given bottom bar when run, so the call can be posted or
 * scheduled.
 */
package snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarDismissRunnable implements Runnable {

  public SnackbarDismissRunnable(BaseTransientBottomBar bar) {
    super();
    this.bar = bar;
  }

  @Override
  public final void run() {
    bar.c();
  }

  public final BaseTransientBottomBar bar;
}
