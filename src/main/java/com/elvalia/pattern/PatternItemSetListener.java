/*
 * Records a tapped pattern item on the holder without decoding it. When a listener is attached, a
 * tapped position is passed to it as a color selection. Gradient taps are ignored.
 */
package com.elvalia.pattern;

import android.graphics.drawable.GradientDrawable;

import patterns.PatternItem;

public final class PatternItemSetListener implements PatternIconAdapter.IconClickListener
{
    public final PatternHolder fragment;

    public PatternItemSetListener(PatternHolder fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(PatternItem item)
    {
        this.fragment.selectedItem = item;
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
