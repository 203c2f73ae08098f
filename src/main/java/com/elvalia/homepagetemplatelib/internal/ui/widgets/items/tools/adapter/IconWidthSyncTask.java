/*
 * Sets the icon image view's layout width to the current measured height of the view given at
 * construction, then requests a new layout so the change takes effect. As a Runnable, it does this
 * only when run; before that view is measured, its measured height reads 0.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class IconWidthSyncTask implements Runnable
{
    public final ToolsWidgetIconView iconView;
    public final View view;

    /**
     * The image view becomes the view whose measured height is read; the icon view owns the
     * binding whose image view is resized.
     */
    public IconWidthSyncTask(AppCompatImageView appCompatImageView, ToolsWidgetIconView toolsWidgetIconView)
    {
        this.view = appCompatImageView;
        this.iconView = toolsWidgetIconView;
    }

    @Override
    public final void run()
    {
        View view = this.view;
        ToolsWidgetIconView iconView = this.iconView;
        // Height feeds width, so a source view 64 pixels tall gives the icon image a width of 64
        // pixels.
        iconView.getBinding().imageViewIcon.getLayoutParams().width = view.getMeasuredHeight();
        iconView.getBinding().imageViewIcon.requestLayout();
    }
}
