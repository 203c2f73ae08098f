package snackbar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.e0_2;
import androidx.core.view.q1_2;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarInsetsListener implements e0_2 {

  public SnackbarInsetsListener(BaseTransientBottomBar bar) {
    this.bar = bar;
  }

  @Override
  @NonNull
  public final q1_2 b(View view, @NonNull q1_2 insets) {
    BaseTransientBottomBar bar = this.bar;
    // Stores three inset values on the bar before f() runs, then returns the same insets object it
    // received.
    bar.m = insets.b();
    bar.n = insets.c();
    bar.o = insets.d();
    bar.f();
    return insets;
  }

  public final BaseTransientBottomBar bar;
}
