/*
 * Shifts each added child that is a StickerView with a bitmap by moving its canvas matrix; removed
 * children are ignored.
 */
package com.elvalia.imagestickerlib;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.elvalia.sticker.StickerView;

import java.util.Random;

/**
 * Moves each newly added sticker by a random horizontal offset and 300 pixels up.
 */
public final class StickerCenteringListener implements ViewGroup.OnHierarchyChangeListener {

  @Override
  public final void onChildViewAdded(View parent, View child) {
    if (child instanceof StickerView) {
      StickerView sView = (StickerView) child;
      if (sView.bitmap != null) {
        Random random = new Random();
        int bitmapWidth = sView.bitmap.getWidth();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int initialX = (bitmapWidth - screenWidth) / 2;
        int theLastX = (Math.abs((screenWidth - bitmapWidth) / 2 - initialX));
        // The offset is drawn evenly from -|initialX| to |initialX|, based on the full screen
        // width rather than the parent's; for a 400-pixel bitmap on a 1080-pixel screen, initialX
        // is -340, theLastX is 680 and finalX lies in -340 to 340.
        int finalX = -Math.abs(initialX) + random.nextInt(theLastX + 1);
        float y = -300;
        sView.getData().getCanvasMatrix().postTranslate(finalX, y);
      }
    }
  }

  @Override
  public final void onChildViewRemoved(View parent, View child) {

  }
}
