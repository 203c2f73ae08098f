/*
 * Text view that always reports itself as focused to any caller of isFocused(). Losses of view
 * focus and of window focus are not passed to the base class; only gains are.
 */
package com.elvalia.rewardedandplusuilib.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyAutoFocusedTextView extends AppCompatTextView {
   public MyAutoFocusedTextView(Context context) {
      super(context);
   }

   public MyAutoFocusedTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public MyAutoFocusedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   // Always reports itself as focused.
   @Override
   public final boolean isFocused() {
      return true;
   }

   // Only focus gains are passed on; losses are ignored.
   @Override
   public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
      if (focused) {
         super.onFocusChanged(focused, direction, previouslyFocusedRect);
      }

   }

   /**
    * As in onFocusChanged, only a gain of window focus reaches the base class. A loss returns
    * without calling super, so the base view is not told of it.
    */
   @Override
   public final void onWindowFocusChanged(boolean hasWindowFocus) {
      if (hasWindowFocus) {
         super.onWindowFocusChanged(hasWindowFocus);
      }

   }
}
