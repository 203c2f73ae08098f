/*
 * Sets the icon image view's layout height to the current measured width of the view given at
 * construction, then requests a new layout so the change takes effect. As a Runnable, it does this
 * only when run; before that view is measured, its measured width reads 0.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class IconHeightSyncTask implements Runnable
{
    public final ToolsWidgetIconView iconView;
    public final View view;

    /**
     * The image view becomes the view whose measured width is read; the icon view owns the binding
     * whose image view is resized.
     */
    public IconHeightSyncTask(AppCompatImageView appCompatImageView, ToolsWidgetIconView toolsWidgetIconView)
    {
        this.view = appCompatImageView;
        this.iconView = toolsWidgetIconView;
    }

    @Override
    public final void run()
    {
        View view = this.view;
        ToolsWidgetIconView iconView = this.iconView;
        // Width feeds height, so a 48-pixel-wide source view gives the icon image a height of 48
        // pixels.
        iconView.getBinding().imageViewIcon.getLayoutParams().height = view.getMeasuredWidth();
        iconView.getBinding().imageViewIcon.requestLayout();
    }
}
