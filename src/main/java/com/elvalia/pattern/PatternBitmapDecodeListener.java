/*
 * Handles taps on pattern icons. onItemSelected records the tapped item on the holder, decodes the
 * item's image from either its file path or its app resource id, and passes the bitmap to the
 * holder's listener with a second argument of 0. Position and gradient callbacks do nothing.
 */
package com.elvalia.pattern;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;

import androidx.fragment.app.FragmentActivity;

import patterns.PatternItem;

public final class PatternBitmapDecodeListener implements PatternIconAdapter.IconClickListener
{
    public final PatternHolder fragment;
    public final Activity activity;

    public PatternBitmapDecodeListener(PatternHolder fragment, FragmentActivity activity)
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

        Bitmap bitmap = null;
        // BitmapFactory returns null when the file or resource cannot be decoded, so the listener
        // can receive a null bitmap.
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
