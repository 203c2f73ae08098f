/*
 * Window insets listener that copies the bottom, left and right system window insets into the
 * bar's m, n and o fields, then calls f().
 */
package snackbar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarInsetsListener implements OnApplyWindowInsetsListener {

  public SnackbarInsetsListener(BaseTransientBottomBar bar) {
    this.bar = bar;
  }

  @Override
  @NonNull
  public final WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat insets) {
    BaseTransientBottomBar bar = this.bar;
    bar.m = insets.getSystemWindowInsetBottom();
    bar.n = insets.getSystemWindowInsetLeft();
    bar.o = insets.getSystemWindowInsetRight();
    // f() is called only after all three fields are written; the top inset is not copied, and the
    // insets object is returned as received.
    bar.f();
    return insets;
  }

  public final BaseTransientBottomBar bar;
}
