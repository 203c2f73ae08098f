/*
 * Click listener for a snackbar's action: it forwards the click to the stored handler and then
 * calls b(1) on the snackbar, in that order.
 */
package snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.elvalia.gallerylib.ui.common.extensions.ClickHandler;

public final class SnackbarActionClickListener implements View.OnClickListener {

    public SnackbarActionClickListener(Snackbar snackbar, ClickHandler clickHandler) {
    this.snackbar = snackbar;
    this.clickListener = clickHandler;
  }

  @Override
  public final void onClick(View v) {
    BaseTransientBottomBar bar = this.snackbar;
          // Throws NullPointerException here if the snackbar is null, before the handler runs.
          bar.getClass();
          this.clickListener.onClick(v);
          bar.b(1);
  }

   public final Snackbar snackbar;
   public final View.OnClickListener clickListener;
}
