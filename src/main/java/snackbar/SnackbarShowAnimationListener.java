/*
 * Animator listener for the bar's show animation: at start it sets the content layout's b view,
 * and also c when visible, to transparent and schedules a fade to opaque that finishes as the
 * total duration ends; at the end it calls the bar's d().
 */
package snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarShowAnimationListener extends AnimatorListenerAdapter {

  public SnackbarShowAnimationListener(BaseTransientBottomBar bar) {
    super();
    this.bar = bar;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    bar.d();
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    BaseTransientBottomBar bar = this.bar;
    int totalDuration = bar.c;
    int fadeDuration = bar.a;
    SnackbarContentLayout layout = (SnackbarContentLayout) bar.j;
    // Fade the message, and the action if it is shown, in at the end of the total duration
    layout.b.setAlpha(0.0F);
    long duration = fadeDuration;
    TimeInterpolator interpolator = layout.d;
    // The delay puts the fade at the tail of the total: with bar.c at 250 and bar.a at 180, the
    // fade starts after 70 ms and ends at 250 ms.
    long startDelay = totalDuration - fadeDuration;
    layout.b.animate().alpha(1.0F).setDuration(duration).setInterpolator(interpolator)
        .setStartDelay(startDelay).start();
    // Same visibility rule as for b, so a c that is not visible is left alone.
    if (layout.c.getVisibility() == View.VISIBLE) {
      layout.c.setAlpha(0.0F);
      layout.c.animate().alpha(1.0F).setDuration(duration).setInterpolator(interpolator)
          .setStartDelay(startDelay).start();
    }
  }

  public final BaseTransientBottomBar bar;
}
