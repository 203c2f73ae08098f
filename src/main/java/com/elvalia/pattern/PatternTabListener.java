/*
 * Switches pattern tabs. A tap tells the holder's listener that the tab changed and clears its
 * selection. Position 0 then reports a pattern with no bitmap, and any other position shows the
 * matching adapter in the holder's RecyclerView and reveals the list container.
 */
package com.elvalia.pattern;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import patterns.PatternItem;

public final class PatternTabListener implements PatternIconAdapter.IconClickListener
{
    public final PatternHolder fragment;

    public PatternTabListener(PatternHolder fragment)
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
        PatternHolder m = this.fragment;

        if (m.listener == null)
        {
            return;
        }

        m.listener.onTabChanged();
        m.listener.clearSelection();

        if (position == 0)
        {
            // Position 0 sends a null bitmap with the color 0xFFFFFFFF and returns before any
            // adapter or the list container is touched.
            m.listener.onPatternSelected(null, 0xFFFFFFFF);
            return;
        }

        if (this.fragment.adapters.isEmpty())
        {
            return;
        }

        // Tabs after the first map to adapters shifted by one, so tab 2 shows adapters.get(1). A
        // position beyond the list's end throws.
        int pos = position - 1;

        // setAdapter already rebinds every row, so a new adapter only needs a reset. The current
        // adapter needs an explicit notifyDataSetChanged after its reset to redraw.
        if (this.fragment.adapters.get(pos) != this.fragment.recyclerView.getAdapter())
        {
            this.fragment.recyclerView.setAdapter(this.fragment.adapters.get(pos));
            this.fragment.adapters.get(pos).reset();
        }
        else
        {
            this.fragment.adapters.get(pos).reset();
            this.fragment.adapters.get(pos).notifyDataSetChanged();
        }

        if (fragment.listContainer != null)
        {
            fragment.listContainer.setVisibility(View.VISIBLE);
        }
    }
}
