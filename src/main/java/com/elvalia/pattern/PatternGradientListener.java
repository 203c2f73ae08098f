/*
 * Forwards gradient taps, with their orientation and two int values, to the holder's listener,
 * which must be set before a gradient is tapped. Item and position taps are ignored.
 */
package com.elvalia.pattern;

import android.graphics.drawable.GradientDrawable;

import patterns.PatternItem;

public final class PatternGradientListener implements PatternIconAdapter.IconClickListener
{
    public final PatternHolder fragment;

    public PatternGradientListener(PatternHolder fragment)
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
        this.fragment.listener.onGradientSelected(orientation, px, py);
    }

    @Override
    public final void onPositionSelected(int position)
    {
    }
}
