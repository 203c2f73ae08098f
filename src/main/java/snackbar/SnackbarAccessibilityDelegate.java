/*
 * Accessibility delegate for a transient bottom bar: it marks the node dismissable and adds one
 * extra action, and when that action is performed it calls the bar's a() instead of the default
 * handling.
 */
package snackbar;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import accessibility.NodeInfoWrapper;

public final class SnackbarAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {

  public SnackbarAccessibilityDelegate(BaseTransientBottomBar bar) {
    super();
    this.bar = bar;
  }

  /**
   * Runs this.a.onInitializeAccessibilityNodeInfo first, so the added action and the dismissable
   * flag are applied after that setup.
   */
  @Override
  public final void d(View view, @NonNull NodeInfoWrapper nodeInfo) {
    AccessibilityNodeInfo info = nodeInfo.info;
    this.a.onInitializeAccessibilityNodeInfo(view, info);
    // 1048576 is the dismiss action
    nodeInfo.addAction(1048576);
    info.setDismissable(true);
  }

  @Override
  public final boolean g(View view, int action, Bundle args) {
    // Any other action id goes to the superclass, so only this one action is consumed here.
    if (action == 1048576) {
      bar.a();
      return true;
    } else {
      return super.g(view, action, args);
    }
  }

  public final BaseTransientBottomBar bar;
}
