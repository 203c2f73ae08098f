package com.elvalia.imageposterlib.ui.selection;

import com.elvalia.imageposterlib.itemloader.ItemLoadResult;
import com.elvalia.imageposterlib.zalvevex.BaseItem;

import org.jetbrains.annotations.NotNull;

/**
 * Pairs a fixed, non-null item with mutable load and selection state. New instances start
 * unselected with no loader result.
 */
public abstract class SelectableItem {

    /**
     * Stays null until setItemLoader is called, so readers must handle null.
     */
    public ItemLoadResult itemLoader;

    public boolean selected;

    @NotNull
    public final BaseItem item;

    public SelectableItem(BaseItem baseItem) {
        this.item = baseItem;
        this.itemLoader = null;
        this.selected = false;
    }

    @NotNull
    public BaseItem getItem() {
        return this.item;
    }

    public ItemLoadResult getItemLoader() {
        return this.itemLoader;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setItemLoader(ItemLoadResult itemLoadResult) {
        this.itemLoader = itemLoadResult;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
