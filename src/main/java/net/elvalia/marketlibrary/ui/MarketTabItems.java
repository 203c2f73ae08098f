/*
 * Builds a fixed lookup from market type to its tab item, giving fonts and stickers each the
 * string resource for its label.
 */
package net.elvalia.marketlibrary.ui;

import java.util.HashMap;

import net.elvalia.marketlibrary.R;

import org.jetbrains.annotations.NotNull;

public final class MarketTabItems {

    @NotNull
    public final HashMap<MarketType, MarketTabItem> tabItems;

    public MarketTabItems() {
        HashMap<MarketType, MarketTabItem> hashMap = new HashMap<>();
        hashMap.put(MarketType.FONTS, new MarketTabItem.FontMarketTabItem(R.string.text_lib_menu_font));
        hashMap.put(MarketType.STICKER, new MarketTabItem.StickerMarketTabItem(R.string.save_image_lib_footer_sticker));
        // Any market type other than these two gets null from this map.
        this.tabItems = hashMap;
    }
}
