/*
 * Passes a tapped position to the holder's listener as a color selection, and does nothing when no
 * listener is attached. Item and gradient taps are ignored, so unlike the item-setting listener it
 * never records a tapped item.
 */
package com.elvalia.pattern;

import android.graphics.drawable.GradientDrawable;

import patterns.PatternItem;

public final class PatternScrollListener implements PatternIconAdapter.IconClickListener
{
    public final PatternHolder fragment;

    public PatternScrollListener(PatternHolder fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(PatternItem item)
    {
    }

    @Override
    public final void onGradientSelected(GradientDrawable.Orientation orientation, int px, int py)
    {
    }

    @Override
    public final void onPositionSelected(int position)
    {
        if (this.fragment.listener == null)
        {
            return;
        }

        this.fragment.listener.onColorSelected(position);
    }
}
