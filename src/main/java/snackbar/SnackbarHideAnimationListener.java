/*
 * Animator listener for the bar's hide animation: at start it fades the content layout's b view,
 * and also c when visible, from opaque to transparent with no delay, and at the end it calls the
 * bar's c().
 */
package snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarHideAnimationListener extends AnimatorListenerAdapter {

  public SnackbarHideAnimationListener(BaseTransientBottomBar bar, int variant) {
    super();
    this.bar = bar;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    bar.c();
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    BaseTransientBottomBar bar = this.bar;
    // The int read from bar.b becomes the fade duration in milliseconds; both fades share it and
    // the content layout's interpolator d.
    int fadeDuration = bar.b;
    SnackbarContentLayout layout = (SnackbarContentLayout) bar.j;
    // Fade the message, and the action if it is shown, out right away
    layout.b.setAlpha(1.0F);
    long duration = fadeDuration;
    TimeInterpolator interpolator = layout.d;
    long startDelay = 0;
    layout.b.animate().alpha(0.0F).setDuration(duration).setInterpolator(interpolator)
        .setStartDelay(startDelay).start();
    // c is faded only when VISIBLE, so an invisible or gone view keeps its alpha untouched.
    if (layout.c.getVisibility() == View.VISIBLE) {
      layout.c.setAlpha(1.0F);
      layout.c.animate().alpha(0.0F).setDuration(duration).setInterpolator(interpolator)
          .setStartDelay(startDelay).start();
    }
  }

  public final BaseTransientBottomBar bar;
}
