/*
 * Records a tapped pattern item on the holder. Only when the holder has a listener does it decode
 * the item's image from its file path or resource id and pass the bitmap, with a second argument
 * of 0, to that listener. Position and gradient taps are ignored.
 */
package com.elvalia.pattern;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;

import androidx.fragment.app.FragmentActivity;

import patterns.PatternItem;

public final class PatternBitmapLoadListener implements PatternIconAdapter.IconClickListener
{
    public final PatternHolder fragment;
    public final Activity activity;

    public PatternBitmapLoadListener(PatternHolder fragment, FragmentActivity activity)
    {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onPositionSelected(int position)
    {
    }

    @Override
    public final void onGradientSelected(GradientDrawable.Orientation orientation, int px, int py)
    {
    }

    @Override
    public final void onItemSelected(PatternItem item)
    {
        this.fragment.selectedItem = item;

        // The selection is stored before this check, so it is kept even when no listener is
        // attached, and then no decoding work is done.
        if (this.fragment.listener == null)
        {
            return;
        }

        Bitmap bitmap = null;
        if (item.isFile)
        {
            bitmap = BitmapFactory.decodeFile(item.filePath);
        }
        else
        {
            bitmap = BitmapFactory.decodeResource(this.activity.getResources(), item.resourceId);
        }

        this.fragment.listener.onPatternSelected(bitmap, 0);
    }
}
