/*
 * Abstract base for the two item kinds of the tools adapter: a placeholder carrying no data, and a
 * size item carrying an integer width and height.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter;

public abstract class ToolsAdapterItem
{

    public static final class ToolsAdapterItemPlaceholder extends ToolsAdapterItem
    {

    }

    public static final class ToolsAdapterItemSize extends ToolsAdapterItem
    {
        public final int height;
        public final int width;

        /**
         * The width comes first here, although the fields are declared with the height first.
         */
        public ToolsAdapterItemSize(int width, int height)
        {
            this.width = width;
            this.height = height;
        }
    }
}
