/*
 * Holds two fixed catalogues of background image addresses on one host, one under an icons folder
 * and one under an items folder, each built with 30 entries named 1.jpg to 30.jpg. Both lists are
 * public, static and mutable ArrayLists, so they are created once when the class is first loaded
 * and every reader shares the same instances. A change made by one caller is seen by all others,
 * and nothing here guards concurrent access. Callers read entries by position.
 */
package com.elvalia.imagesketchlib.background;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Only static members are declared, so callers use the lists directly from the class and need no
 * instance.
 */
public final class SketchBackgroundUrls {

    /**
     * Icon addresses in order, so index 0 is 1.jpg and index 29 is 30.jpg; as built, index i ends
     * in (i + 1).jpg, and any index outside 0 to 29 makes get throw IndexOutOfBoundsException. The
     * final modifier fixes the reference only, not the contents.
     */
    @NotNull
    public static final ArrayList<String> iconUrls = CollectionsKt.arrayListOf(
            "https://cdn.example/sketch_bg/icons/1.jpg",
            "https://cdn.example/sketch_bg/icons/2.jpg",
            "https://cdn.example/sketch_bg/icons/3.jpg",
            "https://cdn.example/sketch_bg/icons/4.jpg",
            "https://cdn.example/sketch_bg/icons/5.jpg",
            "https://cdn.example/sketch_bg/icons/6.jpg",
            "https://cdn.example/sketch_bg/icons/7.jpg",
            "https://cdn.example/sketch_bg/icons/8.jpg",
            "https://cdn.example/sketch_bg/icons/9.jpg",
            "https://cdn.example/sketch_bg/icons/10.jpg",
            "https://cdn.example/sketch_bg/icons/11.jpg",
            "https://cdn.example/sketch_bg/icons/12.jpg",
            "https://cdn.example/sketch_bg/icons/13.jpg",
            "https://cdn.example/sketch_bg/icons/14.jpg",
            "https://cdn.example/sketch_bg/icons/15.jpg",
            "https://cdn.example/sketch_bg/icons/16.jpg",
            "https://cdn.example/sketch_bg/icons/17.jpg",
            "https://cdn.example/sketch_bg/icons/18.jpg",
            "https://cdn.example/sketch_bg/icons/19.jpg",
            "https://cdn.example/sketch_bg/icons/20.jpg",
            "https://cdn.example/sketch_bg/icons/21.jpg",
            "https://cdn.example/sketch_bg/icons/22.jpg",
            "https://cdn.example/sketch_bg/icons/23.jpg",
            "https://cdn.example/sketch_bg/icons/24.jpg",
            "https://cdn.example/sketch_bg/icons/25.jpg",
            "https://cdn.example/sketch_bg/icons/26.jpg",
            "https://cdn.example/sketch_bg/icons/27.jpg",
            "https://cdn.example/sketch_bg/icons/28.jpg",
            "https://cdn.example/sketch_bg/icons/29.jpg",
            "https://cdn.example/sketch_bg/icons/30.jpg");

    /**
     * Item addresses built with the same numbering and length as iconUrls, so the same index gives
     * the same file number in both folders until either list is changed; for example, index 4
     * gives 5.jpg under icons and under items.
     */
    @NotNull
    public static final ArrayList<String> itemUrls = CollectionsKt.arrayListOf(
            "https://cdn.example/sketch_bg/items/1.jpg",
            "https://cdn.example/sketch_bg/items/2.jpg",
            "https://cdn.example/sketch_bg/items/3.jpg",
            "https://cdn.example/sketch_bg/items/4.jpg",
            "https://cdn.example/sketch_bg/items/5.jpg",
            "https://cdn.example/sketch_bg/items/6.jpg",
            "https://cdn.example/sketch_bg/items/7.jpg",
            "https://cdn.example/sketch_bg/items/8.jpg",
            "https://cdn.example/sketch_bg/items/9.jpg",
            "https://cdn.example/sketch_bg/items/10.jpg",
            "https://cdn.example/sketch_bg/items/11.jpg",
            "https://cdn.example/sketch_bg/items/12.jpg",
            "https://cdn.example/sketch_bg/items/13.jpg",
            "https://cdn.example/sketch_bg/items/14.jpg",
            "https://cdn.example/sketch_bg/items/15.jpg",
            "https://cdn.example/sketch_bg/items/16.jpg",
            "https://cdn.example/sketch_bg/items/17.jpg",
            "https://cdn.example/sketch_bg/items/18.jpg",
            "https://cdn.example/sketch_bg/items/19.jpg",
            "https://cdn.example/sketch_bg/items/20.jpg",
            "https://cdn.example/sketch_bg/items/21.jpg",
            "https://cdn.example/sketch_bg/items/22.jpg",
            "https://cdn.example/sketch_bg/items/23.jpg",
            "https://cdn.example/sketch_bg/items/24.jpg",
            "https://cdn.example/sketch_bg/items/25.jpg",
            "https://cdn.example/sketch_bg/items/26.jpg",
            "https://cdn.example/sketch_bg/items/27.jpg",
            "https://cdn.example/sketch_bg/items/28.jpg",
            "https://cdn.example/sketch_bg/items/29.jpg",
            "https://cdn.example/sketch_bg/items/30.jpg");
}
